package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's loot entries: an item entry's builder, holding the item and its weight. */
public final class LootPoolEntryContainer {

    private LootPoolEntryContainer() {}

    public static class Builder<T> {
        public final Item item;
        public int weight = 1;

        Builder(Item item) { this.item = item; }

        public Builder<T> m_79707_(int weight) {
            this.weight = weight;
            return this;
        }
    }
}
