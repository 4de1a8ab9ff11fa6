package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/** Stand-in for Minecraft's LootPool: its rolls, conditions and weighted entries. */
public record LootPool(ConstantValue rolls, List<LootItemRandomChanceCondition> conditions,
        List<LootPoolEntryContainer.Builder<?>> entries) {

    public static Builder m_79043_() {
        return new Builder(new LootPool(ConstantValue.m_165692_(1F), new ArrayList<>(), new ArrayList<>()));
    }

    /**
     * m_79082_ returns the builder's own pool here, whose lists later calls still grow; vanilla's
     * build makes a separate pool.
     */
    public record Builder(LootPool m_79082_) {

        public Builder m_165133_(ConstantValue rolls) {
            return new Builder(new LootPool(rolls, m_79082_.conditions, m_79082_.entries));
        }

        public Builder m_79080_(LootItemRandomChanceCondition condition) {
            m_79082_.conditions.add(condition);
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            m_79082_.entries.add(entry);
            return this;
        }
    }
}
