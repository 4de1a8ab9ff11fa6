/*
 * Adds banner-pattern items to chosen loot tables as they load, using a fixed map from a table's
 * path to a drop chance and a list of pattern items. For each table load, the handler looks up the
 * path, and a miss returns early with the table left unchanged. On a hit, it turns every pattern
 * in the list into a pool entry and wraps them in one new pool gated by a random-chance condition
 * set to that table's chance. It then appends that pool to the table, so the table's existing
 * pools stay in place.
 */
package com.ixtavel.banners;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the static handler below on the event bus for mod id "banners", so onLootTableLoad
 * runs without any instance of this class being created.
 */
@Mod.EventBusSubscriber(modid = "banners")
public class ModLootTableEvents {

    /**
     * Holds one table's settings: chance is the probability given to the pool's random-chance
     * condition, and patterns are registry handles that are resolved only when a table loads, so
     * the items must be registered by then.
     */
    private record PatternLootConfig(float chance, List<RegistryObject<Item>> patterns) {}

    // Keyed by loot table path; each table gets one extra pool that rolls a single pattern with the given chance
    private static final Map<String, PatternLootConfig> LOOT_TABLE_CONFIG = Map.ofEntries(
            Map.entry("chests/desert_pyramid", new PatternLootConfig(0.45f, List.of(
                    ModItems.CERSCENT_PATTERN, ModItems.CERSCENT_UP_PATTERN, ModItems.CERSCENT_DOWN_PATTERN, ModItems.CERSCENT_LEFT_PATTERN, ModItems.CERSCENT_RIGHT_PATTERN,
                    ModItems.DOUBLE_CERSENT_PATTERN, ModItems.DOUBLE_CERSENT_UP_PATTERN,
                    ModItems.AYYILDIZ_PATTERN, ModItems.AYYILDIZ_UP_PATTERN, ModItems.AYYILDIZ_DOWN_PATTERN, ModItems.AYYILDIZ_LEFT_PATTERN,
                    ModItems.UC_AY_PATTERN, ModItems.SELCUKLU_YILDIZ_PATTERN, ModItems.SELCUKLU_EAGLE_PATTERN,
                    ModItems.OSMAN_BEY_PATTERN, ModItems.ORHAN_BEY_PATTERN, ModItems.ERTUGURUL_BEY_PATTERN, ModItems.TIMUR_BEY_PATTERN,
                    ModItems.BOZKURT_PATTERN, ModItems.KIRIM_PATTERN, ModItems.AK_KOYUNLU_PATTERN, ModItems.KARA_KOYUNLU_PATTERN, ModItems.CERKEZ_PATTERN, ModItems.CUMAN_PATTERN,
                    ModItems.ANKH_PATTERN, ModItems.AYE_OF_HORUS_PATTERN, ModItems.PYRAMID_PATTERN, ModItems.EYYUBI_EAGLE_PATTERN,
                    ModItems.MOGUL_PATTERN, ModItems.ZULFIQAR_PATTERN, ModItems.HAMSA_PATTERN, ModItems.PERSIAN_LION_PATTERN
            ))),

            Map.entry("chests/jungle_temple", new PatternLootConfig(0.40f, List.of(
                    ModItems.TEMPLE_PATTERN, ModItems.DHARMA_PATTERN, ModItems.JAPAN_PATTERN, ModItems.KOREAN_PATTERN, ModItems.GYE_NYAME_PATTERN,
                    ModItems.HAMSA_PATTERN, ModItems.PERSIAN_LION_PATTERN, ModItems.UC_AY_PATTERN, ModItems.MOGUL_PATTERN
            ))),

            Map.entry("chests/igloo_chest", new PatternLootConfig(0.35f, List.of(
                    ModItems.MJOLNIR_PATTERN, ModItems.HJULKORS_PATTERN, ModItems.RUS_CROSS_PATTERN, ModItems.CROWN_PATTERN, ModItems.HORSE_PATTERN
            ))),

            Map.entry("chests/pillager_outpost", new PatternLootConfig(0.35f, List.of(
                    ModItems.BOZKURT_PATTERN, ModItems.CUMAN_PATTERN, ModItems.HORSE_PATTERN, ModItems.LION_PATTERN,
                    ModItems.KIRIM_PATTERN, ModItems.CERKEZ_PATTERN, ModItems.CROWN_PATTERN, ModItems.MJOLNIR_PATTERN
            ))),

            Map.entry("chests/stronghold_library", new PatternLootConfig(0.50f, List.of(
                    ModItems.SELCUKLU_YILDIZ_PATTERN, ModItems.SELCUKLU_EAGLE_PATTERN, ModItems.OSMAN_BEY_PATTERN, ModItems.ORHAN_BEY_PATTERN, ModItems.ERTUGURUL_BEY_PATTERN, ModItems.TIMUR_BEY_PATTERN,
                    ModItems.BYZANTINE_PATTERN, ModItems.JERUSALEM_CROSS_PATTERN, ModItems.MOGUL_PATTERN, ModItems.ANKH_PATTERN,
                    ModItems.ROMAN_EAGLE_PATTERN, ModItems.AUSTRIAN_EAGLE_PATTERN, ModItems.DHARMA_PATTERN, ModItems.GYE_NYAME_PATTERN, ModItems.JAPAN_PATTERN, ModItems.KOREAN_PATTERN
            ))),

            Map.entry("chests/stronghold_corridor", new PatternLootConfig(0.30f, List.of(
                    ModItems.LATIN_CROSS_PATTERN, ModItems.PATRIARCH_CROSS_PATTERN, ModItems.BUTTON_CROSS_PATTERN, ModItems.RUS_CROSS_PATTERN, ModItems.APOSTOLIC_CROSS_PATTERN,
                    ModItems.HORSE_PATTERN, ModItems.CROWN_PATTERN, ModItems.CROWN_TOP_PATTERN, ModItems.BOZKURT_PATTERN, ModItems.LION_PATTERN
            ))),

            Map.entry("chests/woodland_mansion", new PatternLootConfig(0.45f, List.of(
                    ModItems.BYZANTINE_PATTERN, ModItems.LATIN_CROSS_PATTERN, ModItems.JERUSALEM_CROSS_PATTERN, ModItems.PATRIARCH_CROSS_PATTERN, ModItems.RUS_CROSS_PATTERN, ModItems.BUTTON_CROSS_PATTERN, ModItems.APOSTOLIC_CROSS_PATTERN,
                    ModItems.FLEUR_DE_LIS_PATTERN, ModItems.AUSTRIAN_EAGLE_PATTERN, ModItems.LION_PATTERN, ModItems.HUNGARY_PATTERN,
                    ModItems.CROWN_PATTERN, ModItems.CROWN_TOP_PATTERN, ModItems.HORSE_PATTERN, ModItems.AK_KOYUNLU_PATTERN
            ))),

            Map.entry("chests/shipwreck_treasure", new PatternLootConfig(0.40f, List.of(
                    ModItems.ANCHOR_PATTERN, ModItems.JAPAN_PATTERN, ModItems.KOREAN_PATTERN, ModItems.MOGUL_PATTERN,
                    ModItems.TEMPLE_PATTERN, ModItems.DHARMA_PATTERN, ModItems.PERSIAN_LION_PATTERN
            ))),

            Map.entry("chests/underwater_ruin_big", new PatternLootConfig(0.35f, List.of(
                    ModItems.ANCHOR_PATTERN, ModItems.ANKH_PATTERN, ModItems.BYZANTINE_PATTERN, ModItems.ROMAN_EAGLE_PATTERN,
                    ModItems.AYE_OF_HORUS_PATTERN, ModItems.PYRAMID_PATTERN
            ))),

            Map.entry("chests/ancient_city", new PatternLootConfig(0.40f, List.of(
                    ModItems.SELCUKLU_YILDIZ_PATTERN, ModItems.SELCUKLU_EAGLE_PATTERN, ModItems.OSMAN_BEY_PATTERN, ModItems.ERTUGURUL_BEY_PATTERN, ModItems.TIMUR_BEY_PATTERN, ModItems.BOZKURT_PATTERN, ModItems.EYYUBI_EAGLE_PATTERN,
                    ModItems.BYZANTINE_PATTERN, ModItems.JERUSALEM_CROSS_PATTERN, ModItems.ANKH_PATTERN, ModItems.JAPAN_PATTERN, ModItems.KOREAN_PATTERN,
                    ModItems.ROMAN_EAGLE_PATTERN, ModItems.PERSIAN_LION_PATTERN, ModItems.AYE_OF_HORUS_PATTERN, ModItems.GYE_NYAME_PATTERN,
                    ModItems.HJULKORS_PATTERN, ModItems.KARA_KOYUNLU_PATTERN, ModItems.MOGUL_PATTERN, ModItems.ZULFIQAR_PATTERN
            ))),

            Map.entry("chests/village/village_temple", new PatternLootConfig(0.35f, List.of(
                    ModItems.CERSCENT_PATTERN, ModItems.LATIN_CROSS_PATTERN, ModItems.HORSE_PATTERN, ModItems.ANCHOR_PATTERN,
                    ModItems.DHARMA_PATTERN, ModItems.HAMSA_PATTERN, ModItems.APOSTOLIC_CROSS_PATTERN, ModItems.HJULKORS_PATTERN
            ))),

            Map.entry("chests/village/village_cartographer", new PatternLootConfig(0.40f, List.of(
                    ModItems.CERSCENT_PATTERN, ModItems.CERSCENT_UP_PATTERN, ModItems.LATIN_CROSS_PATTERN, ModItems.HORSE_PATTERN, ModItems.ANCHOR_PATTERN,
                    ModItems.BUTTON_CROSS_PATTERN, ModItems.CROWN_PATTERN, ModItems.FLEUR_DE_LIS_PATTERN
            ))),

            Map.entry("chests/trail_ruins_rare", new PatternLootConfig(0.35f, List.of(
                    ModItems.ANKH_PATTERN, ModItems.CERKEZ_PATTERN, ModItems.CUMAN_PATTERN, ModItems.AK_KOYUNLU_PATTERN, ModItems.KARA_KOYUNLU_PATTERN,
                    ModItems.AYE_OF_HORUS_PATTERN, ModItems.PYRAMID_PATTERN, ModItems.ROMAN_EAGLE_PATTERN, ModItems.HJULKORS_PATTERN, ModItems.KIRIM_PATTERN, ModItems.UC_AY_PATTERN, ModItems.BOZKURT_PATTERN
            )))
    );

    /**
     * Called by the event bus once for each loot table as it loads; most calls end at the map
     * lookup.
     */
    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // The key comes from m_135815_ on the table's name and must equal a map key exactly, such
        // as chests/desert_pyramid, or nothing is added.
        String path = event.getName().m_135815_();

        // Any table whose key has no map entry returns here unchanged.
        PatternLootConfig config = LOOT_TABLE_CONFIG.get(path);
        if (config == null) return;

        // Each registry handle is resolved with get() here, at load time, and built into one entry
        // with the same argument 1, so no pattern is set apart from the others; the array length
        // equals the list size, e.g. 5 entries for the igloo chest.
        LootPoolEntryContainer.Builder<?>[] entries = config.patterns.stream()
                .map(item -> LootItem.m_79579_(item.get())
                        .m_79707_(1))
                .toArray(LootPoolEntryContainer.Builder[]::new);

        // Keeps a pattern list that is ever emptied from adding a pool with no entries.
        if (entries.length == 0) return;

        // The chance condition is attached to the pool itself rather than to each entry, so it
        // decides for all patterns at once: for the desert pyramid at 0.45, the pool applies on
        // about 45 of every 100 loads of that table, choosing among its 32 patterns.
        LootPool.Builder pool = LootPool.m_79043_()
                .m_165133_(ConstantValue.m_165692_(1.0F))
                .m_79080_(LootItemRandomChanceCondition.m_81927_(config.chance));

        // Entries are added in list order, one call per pattern.
        for (LootPoolEntryContainer.Builder<?> entry : entries) {
            pool.m_79076_(entry);
        }

        // The built pool is appended after the table's existing pools, which are left as they
        // were.
        event.getTable().addPool(pool.m_79082_());
    }
}
