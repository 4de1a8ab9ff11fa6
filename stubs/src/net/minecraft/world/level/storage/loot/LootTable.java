package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's LootTable with Forge's addPool. */
public class LootTable {
    public final List<LootPool> pools = new ArrayList<>();

    /**
     * Takes duplicates too, where Forge throws on a repeated pool name.
     */
    public void addPool(LootPool pool) { pools.add(pool); }
}
