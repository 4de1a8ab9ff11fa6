/*
 * Drives the mod's server-side listeners through the Forge event bus. Each test builds an event's
 * mutable input (an empty loot table, empty trade lists or a new player), posts it, and checks
 * what the listeners added. The trade test also calls the added listings with a RandomSource whose
 * chance and price rolls are fixed. The login test switches the version-check result between two
 * joins.
 */
package com.ixtavel.banners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.VersionChecker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerJobsTest {

    @BeforeAll
    static void loadMod() {
        // Runs once for the class. Without it no listener is on the bus, and every posted event
        // comes back unchanged.
        ModLoader.load();
    }

    @Test
    void listedChestsGainOnePatternPoolAndOthersNone() {
        LootTable pyramid = new LootTable();
        LootTable dungeon = new LootTable();
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(new ResourceLocation("chests/desert_pyramid"), pyramid));
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(new ResourceLocation("chests/simple_dungeon"), dungeon));
        LootPool pool = pyramid.pools.get(0);
        assertEquals(1, pyramid.pools.size());
        // The added pool rolls once behind a 0.45 random-chance condition and holds 32 entries,
        // with CERSCENT first and PERSIAN_LION last, so entry order is part of the checked result.
        assertEquals(1F, pool.rolls().value());
        assertEquals(List.of(new LootItemRandomChanceCondition(0.45F)), pool.conditions());
        assertEquals(32, pool.entries().size());
        assertEquals(ModItems.CERSCENT_PATTERN.get(), pool.entries().get(0).item);
        assertEquals(ModItems.PERSIAN_LION_PATTERN.get(), pool.entries().get(31).item);
        assertTrue(dungeon.pools.isEmpty());
    }

    @Test
    void tradersListPatternsAndOfferOneForEmeraldsWhenTheRollHits() {
        List<ItemListing> rare = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new WandererTradesEvent(rare));
        var cartographer = trades(VillagerProfession.f_35588_);
        assertEquals(55, rare.size());
        // Levels 1 to 3 get nothing, level 4 gets 13 listings and level 5 gets 26.
        assertEquals(List.of(0, 0, 0, 13, 26), IntStream.rangeClosed(1, 5).mapToObj(l -> cartographer.get(l).size()).toList());
        // A profession made only from the name farmer gets no listing at any level, so the
        // listener picks professions rather than adding to all of them.
        assertTrue(trades(new VillagerProfession("farmer")).values().stream().allMatch(List::isEmpty));

        // The chance roll decides whether a listing yields an offer at all: 0.16 gives null and
        // 0.15 gives an offer, so the cut-off lies between them.
        assertNull(rare.get(0).m_5670_(null, rolls(0.16F, 0)));
        MerchantOffer cheapest = rare.get(0).m_5670_(null, rolls(0.15F, 0));
        // The price roll is out of 16. Roll 0 on listing 0 costs 16 and roll 15 on listing 54
        // costs 31, which fits a cost of 16 plus the roll.
        MerchantOffer dearest = rare.get(54).m_5670_(null, rolls(0F, 15));
        assertEquals(Items.f_42616_, cheapest.m_45352_().m_41720_());
        assertEquals(16, cheapest.m_45352_().m_41613_());
        assertEquals(31, dearest.m_45352_().m_41613_());
        assertEquals(ModItems.CERSCENT_PATTERN.get(), cheapest.m_45368_().m_41720_());
        assertEquals(ModItems.ANCHOR_PATTERN.get(), dearest.m_45368_().m_41720_());
        // At the top price roll the listing still sells a single pattern item.
        assertEquals(1, dearest.m_45368_().m_41613_());
    }

    @Test
    void onlyAnOutdatedModTellsTheJoiningPlayerWhereToDownload() {
        VersionChecker.setResult("banners", VersionChecker.Status.OUTDATED);
        Player player = join();
        assertEquals(2, player.chat.size());
        assertEquals(ChatFormatting.GOLD, player.chat.get(0).m_7383_().m_131135_());
        assertEquals(ChatFormatting.GREEN, player.chat.get(1).m_7383_().m_131135_());
        assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://mods.example/project/banners"),
                player.chat.get(1).m_7383_().m_131182_());
        VersionChecker.setResult("banners", VersionChecker.Status.UP_TO_DATE);
        assertTrue(join().chat.isEmpty());
    }

    /**
     * Posts a login event for a new Player, so its chat list holds only what the listeners sent on
     * this join.
     */
    private static Player join() {
        Player player = new Player();
        MinecraftForge.EVENT_BUS.post(new PlayerLoggedInEvent(player));
        return player;
    }

    private static Int2ObjectOpenHashMap<List<ItemListing>> trades(VillagerProfession profession) {
        var trades = new Int2ObjectOpenHashMap<List<ItemListing>>();
        // Levels 1 to 5 each get an empty list before posting, because listeners add to these
        // lists and the size check above would throw on a missing level.
        IntStream.rangeClosed(1, 5).forEach(level -> trades.put(level, new ArrayList<>()));
        MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
        return trades;
    }

    /** A RandomSource whose chance roll and price roll (out of 16) are fixed. */
    private static RandomSource rolls(float chance, int price) {
        return new RandomSource(null) {
            @Override
            public float m_188501_() {
                return chance;
            }

            @Override
            public int m_188503_(int bound) {
                // Fails the test if a listing asks for any bound but 16, so the price roll must be
                // drawn out of 16.
                assertEquals(16, bound);
                return price;
            }
        };
    }
}
