/*
 * Caches the resolved banner pattern list for item stacks that carry a "BlockEntityTag",
 * optionally narrowed to patterns matching this mod's ID. get builds a long key from the pattern
 * list's hash, the base color ID and the filter flag. On a hit it returns the cached list;
 * otherwise it resolves, filters, stores and returns a new one. The map is synchronized and keeps
 * at most MAX entries, and ShieldMaskConfig clears it on every config load.
 */
package com.ixtavel.banners.client;

import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BannerPattern;

/**
 * LRU-Cache für resolved {@link BannerBlockEntity#m_58484_(DyeColor, ListTag)}-Ergebnisse.
 *
 * <p>Key ist {@code (patternTag.hashCode() << 8) ^ (basecolor << 1) ^ onlyModPatterns}.
 * {@code LinkedHashMap} mit {@code accessOrder=true} gibt LRU-Eviction ohne externen Helfer.</p>
 */
public final class ShieldPatternCache {

    private static final String MOD_ID = "banners";

    private ShieldPatternCache() {
    }

    private static final int MAX = 256;

    private static final Map<Long, List<Pair<Holder<BannerPattern>, DyeColor>>> CACHE =
            Collections.synchronizedMap(new LinkedHashMap<>(64, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, List<Pair<Holder<BannerPattern>, DyeColor>>> e) {
                    // Runs after each put, so the map exceeds MAX only briefly before the least
                    // recently accessed entry is dropped. With access order on, a get also
                    // refreshes an entry.
                    return size() > MAX;
                }
            });

    /** Resolved Patterns für den Stack, oder null wenn der Stack keine BE-Tags trägt. */
    @Nullable
    public static List<Pair<Holder<BannerPattern>, DyeColor>> get(ItemStack stack, boolean onlyModPatterns) {
        CompoundTag beTag = stack.m_41737_("BlockEntityTag");
        // A stack without that tag yields null, and that result is not cached.
        if (beTag == null) return null;

        DyeColor base = DyeColor.m_41053_(beTag.m_128451_("Base"));
        ListTag patternTag = BannerBlockEntity.m_58487_(stack);

        // Shifting by 8 keeps the hash apart from the color bits and from the flag in bit 0. For
        // example, hash 5, color ID 14 and the flag set give 1280 ^ 28 ^ 1 = 1309. A missing
        // pattern list contributes 0.
        long key = ((long) (patternTag != null ? patternTag.hashCode() : 0) << 8)
                ^ ((long) base.m_41060_() << 1)
                ^ (onlyModPatterns ? 1L : 0L);

        List<Pair<Holder<BannerPattern>, DyeColor>> cached = CACHE.get(key);
        if (cached != null) return cached;

        List<Pair<Holder<BannerPattern>, DyeColor>> patterns =
                BannerBlockEntity.m_58484_(base, patternTag);
        // Keeps a pattern only if the optional read from its holder is present and the string
        // taken from it equals MOD_ID. Every other pattern is dropped, and the filtered list is
        // what gets cached.
        if (onlyModPatterns) {
            patterns = patterns.stream()
                    .filter(p -> p.getFirst().m_203543_()
                            .map(k -> MOD_ID.equals(k.m_135782_().m_135827_()))
                            .orElse(false))
                    .toList();
        }
        CACHE.put(key, patterns);
        return patterns;
    }

    /** Hat der Stack überhaupt Banner-NBT. */
    public static boolean hasBannerData(ItemStack stack) {
        return stack.m_41737_("BlockEntityTag") != null;
    }

    public static void clear() {
        CACHE.clear();
    }
}
