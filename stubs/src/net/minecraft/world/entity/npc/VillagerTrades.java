package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

/** Stand-in for Minecraft's VillagerTrades: the listing type. */
public final class VillagerTrades {

    private VillagerTrades() {}

    /** A listing gives an offer, or null for none. */
    public interface ItemListing {
        @Nullable
        MerchantOffer m_5670_(Entity trader, RandomSource random);
    }
}
