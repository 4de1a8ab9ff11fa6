package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Item: named by its registry id. */
public class Item {
    public Item(Properties properties) {
    }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    /** Stand-in for Item.Properties: the host keeps no stack sizes. */
    public static class Properties {
        /**
         * Ignores the size, which Minecraft keeps as the max stack size.
         */
        public Properties m_41487_(int maxStackSize) { return this; }
    }
}
