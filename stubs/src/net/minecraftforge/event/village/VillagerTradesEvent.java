package net.minecraftforge.event.village;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's VillagerTradesEvent: a profession's trades by level. */
public record VillagerTradesEvent(Int2ObjectMap<List<ItemListing>> getTrades, VillagerProfession getType) implements Event {
}
