package net.minecraftforge.event.village;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's WandererTradesEvent: the rare trades. */
public record WandererTradesEvent(List<ItemListing> getRareTrades) implements Event {
}
