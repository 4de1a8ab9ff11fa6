package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's LootTableLoadEvent. */
public record LootTableLoadEvent(ResourceLocation getName, LootTable getTable) implements Event {
}
