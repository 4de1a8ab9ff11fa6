/*
 * Adds banner-pattern items as randomized trades: every registered pattern goes to the wandering
 * trader's rare list, and two fixed sets go to one villager profession's lists under keys 4 and 5.
 * Each listing is a lambda that either returns null, giving no offer, or builds a MerchantOffer.
 * The pattern handle inside each lambda is resolved only when an offer is made.
 */
package com.ixtavel.banners;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "banners")
public class ModTradeEvents {

    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {
        // Appends straight to the event's own rare list, adding one listing per entry in
        // ModItems.ALL_PATTERN_ITEMS.
        List<VillagerTrades.ItemListing> rareTrades = event.getRareTrades();

        for (RegistryObject<Item> patternItem : ModItems.ALL_PATTERN_ITEMS) {
            rareTrades.add((trader, rand) -> {
                // Only offered occasionally; null means no offer
                if (rand.m_188501_() > 0.15f) return null;
                // MerchantOffer takes the cost stack, the result, max uses 1, 12 experience and
                // price multiplier 0.2; the cost count is 16 plus the value m_188503_(16) returns.
                return new MerchantOffer(
                        new ItemStack(Items.f_42616_, 16 + rand.m_188503_(16)),
                        new ItemStack(patternItem.get()),
                        1, 12, 0.2f
                );
            });
        }
    }

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Only the profession VillagerProfession.f_35588_ gets these trades; the event for every
        // other profession returns here.
        if (event.getType() != VillagerProfession.f_35588_) return;

        List<RegistryObject<Item>> expertPatterns = List.of(
                ModItems.CERSCENT_PATTERN, ModItems.CERSCENT_UP_PATTERN, ModItems.CERSCENT_DOWN_PATTERN,
                ModItems.CERSCENT_LEFT_PATTERN, ModItems.CERSCENT_RIGHT_PATTERN, ModItems.LATIN_CROSS_PATTERN,
                ModItems.ANCHOR_PATTERN, ModItems.HORSE_PATTERN, ModItems.CROWN_PATTERN,
                ModItems.CROWN_TOP_PATTERN, ModItems.LION_PATTERN, ModItems.FLEUR_DE_LIS_PATTERN,
                ModItems.PYRAMID_PATTERN
        );

        for (RegistryObject<Item> patternItem : expertPatterns) {
            // Each of the 13 patterns above gets its own listing in the list under key 4; an offer
            // appears only when the draw is at most 0.25, and then allows two uses for 15
            // experience.
            event.getTrades().get(4).add((trader, rand) -> {
                if (rand.m_188501_() > 0.25f) return null;
                return new MerchantOffer(
                        new ItemStack(Items.f_42616_, 8 + rand.m_188503_(8)),
                        new ItemStack(patternItem.get()),
                        2, 15, 0.2f
                );
            });
        }

        List<RegistryObject<Item>> masterPatterns = List.of(
                ModItems.AYYILDIZ_PATTERN, ModItems.SELCUKLU_YILDIZ_PATTERN, ModItems.SELCUKLU_EAGLE_PATTERN,
                ModItems.OSMAN_BEY_PATTERN, ModItems.BYZANTINE_PATTERN, ModItems.JERUSALEM_CROSS_PATTERN,
                ModItems.APOSTOLIC_CROSS_PATTERN, ModItems.JAPAN_PATTERN, ModItems.KOREAN_PATTERN,
                ModItems.ANKH_PATTERN, ModItems.EYYUBI_EAGLE_PATTERN, ModItems.BOZKURT_PATTERN,
                ModItems.UC_AY_PATTERN, ModItems.MOGUL_PATTERN, ModItems.AUSTRIAN_EAGLE_PATTERN,
                ModItems.ROMAN_EAGLE_PATTERN, ModItems.HUNGARY_PATTERN, ModItems.PERSIAN_LION_PATTERN,
                ModItems.AYE_OF_HORUS_PATTERN, ModItems.TEMPLE_PATTERN, ModItems.ZULFIQAR_PATTERN,
                ModItems.HAMSA_PATTERN, ModItems.DHARMA_PATTERN, ModItems.HJULKORS_PATTERN,
                ModItems.GYE_NYAME_PATTERN, ModItems.MJOLNIR_PATTERN
        );

        for (RegistryObject<Item> patternItem : masterPatterns) {
            // Each of the 26 patterns above goes into the list under key 5, with threshold 0.2; an
            // offer allows one use for 30 experience at a cost of 16 plus m_188503_(16).
            event.getTrades().get(5).add((trader, rand) -> {
                if (rand.m_188501_() > 0.2f) return null;
                return new MerchantOffer(
                        new ItemStack(Items.f_42616_, 16 + rand.m_188503_(16)),
                        new ItemStack(patternItem.get()),
                        1, 30, 0.2f
                );
            });
        }
    }
}
