package net.minecraft.world.level.storage.loot.predicates;

/** Stand-in for Minecraft's random-chance loot condition. */
public record LootItemRandomChanceCondition(float probability) {

    /**
     * Returns the condition itself, whereas vanilla returns a builder that makes it.
     */
    public static LootItemRandomChanceCondition m_81927_(float probability) {
        return new LootItemRandomChanceCondition(probability);
    }
}
