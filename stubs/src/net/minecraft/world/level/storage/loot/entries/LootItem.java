package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's LootItem entry factory. */
public final class LootItem {

    private LootItem() {}

    public static LootPoolEntryContainer.Builder<?> m_79579_(Item item) {
        return new LootPoolEntryContainer.Builder<>(item);
    }
}
