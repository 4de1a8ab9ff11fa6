package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Item: named by its registry id. */
public class Item {
    public Item(Properties properties) {
    }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    /** Stand-in for Item.Properties. */
    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
