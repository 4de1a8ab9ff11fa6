/*
 * Declares the mod's banner patterns and their pattern items. Each static field calls pattern,
 * which queues a pattern and an item on the two deferred registers and appends the item to
 * ALL_PATTERN_ITEMS. This all runs during class initialisation in field order, so BANNER_PATTERNS,
 * ITEMS and the list must be declared above the first pattern call, or pattern would meet null
 * fields. Nothing is registered until Main passes the registers to the mod bus, and until then the
 * RegistryObjects have no value.
 */
package com.ixtavel.banners;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Keyed by f_256969_, the registry key typed for BannerPattern; both registers use the
     * namespace banners, so every id below is banners:something.
     */
    public static final DeferredRegister<BannerPattern> BANNER_PATTERNS = DeferredRegister.create(Registries.f_256969_, "banners");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "banners");

    // Every pattern item, in registration order (the wandering trader offers all of them)
    public static final List<RegistryObject<Item>> ALL_PATTERN_ITEMS = new ArrayList<>();

    /**
     * The fields from here down all call pattern, in this order, which is therefore the order of
     * ALL_PATTERN_ITEMS: 55 entries, one per field. Each name string becomes the pattern id, the
     * pattern's banners_ id, the tag path and the item id, so changing a spelling such as cerscent
     * or double_cersent changes all of them.
     */
    public static final RegistryObject<Item> CERSCENT_PATTERN = pattern("cerscent");
    public static final RegistryObject<Item> CERSCENT_UP_PATTERN = pattern("cerscent_up");
    public static final RegistryObject<Item> CERSCENT_DOWN_PATTERN = pattern("cerscent_down");
    public static final RegistryObject<Item> CERSCENT_LEFT_PATTERN = pattern("cerscent_left");
    public static final RegistryObject<Item> CERSCENT_RIGHT_PATTERN = pattern("cerscent_right");
    public static final RegistryObject<Item> DOUBLE_CERSENT_PATTERN = pattern("double_cersent");
    public static final RegistryObject<Item> DOUBLE_CERSENT_UP_PATTERN = pattern("double_cersent_up");
    public static final RegistryObject<Item> AYYILDIZ_PATTERN = pattern("ayyildiz");
    public static final RegistryObject<Item> AYYILDIZ_UP_PATTERN = pattern("ayyildiz_up");
    public static final RegistryObject<Item> AYYILDIZ_DOWN_PATTERN = pattern("ayyildiz_down");
    public static final RegistryObject<Item> AYYILDIZ_LEFT_PATTERN = pattern("ayyildiz_left");
    public static final RegistryObject<Item> UC_AY_PATTERN = pattern("uc_ay");
    public static final RegistryObject<Item> SELCUKLU_YILDIZ_PATTERN = pattern("selcuklu_yildiz");
    public static final RegistryObject<Item> SELCUKLU_EAGLE_PATTERN = pattern("selcuklu_eagle");
    public static final RegistryObject<Item> OSMAN_BEY_PATTERN = pattern("osman_bey");
    public static final RegistryObject<Item> ORHAN_BEY_PATTERN = pattern("orhan_bey");
    public static final RegistryObject<Item> ERTUGURUL_BEY_PATTERN = pattern("ertugurul_bey");
    public static final RegistryObject<Item> TIMUR_BEY_PATTERN = pattern("timur_bey");
    public static final RegistryObject<Item> BOZKURT_PATTERN = pattern("bozkurt");
    public static final RegistryObject<Item> KIRIM_PATTERN = pattern("kirim");
    public static final RegistryObject<Item> AK_KOYUNLU_PATTERN = pattern("ak_koyunlu");
    public static final RegistryObject<Item> KARA_KOYUNLU_PATTERN = pattern("kara_koyunlu");
    public static final RegistryObject<Item> CERKEZ_PATTERN = pattern("cerkez");
    public static final RegistryObject<Item> CUMAN_PATTERN = pattern("cuman");
    public static final RegistryObject<Item> ANKH_PATTERN = pattern("ankh");
    public static final RegistryObject<Item> AYE_OF_HORUS_PATTERN = pattern("aye_of_horus");
    public static final RegistryObject<Item> PYRAMID_PATTERN = pattern("pyramid");
    public static final RegistryObject<Item> EYYUBI_EAGLE_PATTERN = pattern("eyyubi_eagle");
    public static final RegistryObject<Item> MOGUL_PATTERN = pattern("mogul");
    public static final RegistryObject<Item> ZULFIQAR_PATTERN = pattern("zulfiqar");
    public static final RegistryObject<Item> HAMSA_PATTERN = pattern("hamsa");
    public static final RegistryObject<Item> PERSIAN_LION_PATTERN = pattern("persian_lion");
    public static final RegistryObject<Item> TEMPLE_PATTERN = pattern("temple");
    public static final RegistryObject<Item> DHARMA_PATTERN = pattern("dharma");
    public static final RegistryObject<Item> JAPAN_PATTERN = pattern("japan");
    public static final RegistryObject<Item> KOREAN_PATTERN = pattern("korean");
    public static final RegistryObject<Item> GYE_NYAME_PATTERN = pattern("gye_nyame");
    public static final RegistryObject<Item> MJOLNIR_PATTERN = pattern("mjolnir");
    public static final RegistryObject<Item> HJULKORS_PATTERN = pattern("hjulkors");
    public static final RegistryObject<Item> RUS_CROSS_PATTERN = pattern("rus_cross");
    public static final RegistryObject<Item> CROWN_PATTERN = pattern("crown");
    public static final RegistryObject<Item> HORSE_PATTERN = pattern("horse");
    public static final RegistryObject<Item> LION_PATTERN = pattern("lion");
    public static final RegistryObject<Item> BYZANTINE_PATTERN = pattern("byzantine");
    public static final RegistryObject<Item> JERUSALEM_CROSS_PATTERN = pattern("jerusalem_cross");
    public static final RegistryObject<Item> ROMAN_EAGLE_PATTERN = pattern("roman_eagle");
    public static final RegistryObject<Item> AUSTRIAN_EAGLE_PATTERN = pattern("austrian_eagle");
    public static final RegistryObject<Item> LATIN_CROSS_PATTERN = pattern("latin_cross");
    public static final RegistryObject<Item> PATRIARCH_CROSS_PATTERN = pattern("patriarch_cross");
    public static final RegistryObject<Item> BUTTON_CROSS_PATTERN = pattern("button_cross");
    public static final RegistryObject<Item> APOSTOLIC_CROSS_PATTERN = pattern("apostolic_cross");
    public static final RegistryObject<Item> CROWN_TOP_PATTERN = pattern("crown_top");
    public static final RegistryObject<Item> FLEUR_DE_LIS_PATTERN = pattern("fleur_de_lis");
    public static final RegistryObject<Item> HUNGARY_PATTERN = pattern("hungary");
    public static final RegistryObject<Item> ANCHOR_PATTERN = pattern("anchor");

    // Registers the pattern banners:<name> and its item <name>_pattern, which unlocks the tag banners:pattern_item/<name>
    private static RegistryObject<Item> pattern(String name) {
        // For example, "cerscent" gives the pattern banners:cerscent constructed with the id
        // string banners_cerscent (underscore, not colon), the tag banners:pattern_item/cerscent
        // and the item banners:cerscent_pattern.
        BANNER_PATTERNS.register(name, () -> new BannerPattern("banners_" + name));
        // The TagKey only names banners:pattern_item/<name>; which patterns belong to it comes
        // from tag data, not from this code.
        TagKey<BannerPattern> tag = TagKey.m_203882_(Registries.f_256969_, new ResourceLocation("banners", "pattern_item/" + name));
        RegistryObject<Item> item = ITEMS.register(name + "_pattern",
                () -> new BannerPatternItem(tag, new Item.Properties().m_41487_(1)));
        // Added at queue time, before anything is registered, so the list is complete as soon as
        // the class has loaded.
        ALL_PATTERN_ITEMS.add(item);
        return item;
    }
}
