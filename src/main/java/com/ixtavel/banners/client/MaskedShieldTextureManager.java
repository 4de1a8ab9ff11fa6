/*
 * Produces and caches a dynamic texture for a pattern list and a mask. getOrCreate builds a key
 * from the mask texture and each pattern's id and dye, then returns a cached location, or null for
 * a key that failed before, or calls bake. bake composites the dyed pattern layers onto a canvas,
 * samples a crop into an image the size of the mask, multiplies alpha by the mask alpha and
 * registers the result with the texture manager. CACHE and FAILED are shared static state;
 * clearAll empties both and releases every cached texture, and eviction from CACHE releases the
 * evicted texture too.
 */
package com.ixtavel.banners.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPattern;

import org.slf4j.Logger;

/**
 * Baut die maskierte Wappen-Textur: die Muster-Ebenen werden in ihrer Farbe
 * übereinander komponiert, ein Ausschnitt davon auf die Größe der Masken-Textur
 * skaliert und mit deren Alpha multipliziert.
 *
 * Cache (LRU, max CACHE_MAX): verdrängte Texturen werden freigegeben.
 * Fehlgeschlagene Schlüssel werden nicht erneut versucht.
 */
public final class MaskedShieldTextureManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    // Ausschnitt der Muster-Textur, bezogen auf 64 Pixel Breite.
    static final int CROP_X = 1;
    static final int CROP_Y = 1;
    /**
     * At 64-pixel width the crop covers x 1..20 and y 1..40. bake multiplies these by width / 64,
     * so a 128-pixel-wide canvas is cropped to x 2..41 and y 2..81.
     */
    static final int CROP_W = 20;
    static final int CROP_H = 40;

    /**
     * Capacity limit: the 129th distinct entry evicts the least recently accessed one.
     */
    private static final int CACHE_MAX = 128;
    /**
     * Incremented for each successful bake, so every registered texture gets a new path, even for
     * a key that is baked again after eviction or clearAll.
     */
    private static final AtomicInteger TEXTURE_SERIAL = new AtomicInteger();
    /**
     * Holds keys whose bake returned null. Only clearAll empties it, so a failed combination stays
     * blank until clearAll runs.
     */
    private static final Set<String> FAILED = Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, ResourceLocation> CACHE = Collections.synchronizedMap(
            new LinkedHashMap<String, ResourceLocation>(32, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, ResourceLocation> eldest) {
                    // Runs after each put. The evicted texture is released before the entry is
                    // dropped, so a location returned earlier and then evicted no longer names a
                    // live texture.
                    if (size() > CACHE_MAX) {
                        Minecraft.m_91087_().m_91097_().m_118513_(eldest.getValue());
                        return true;
                    }
                    return false;
                }
            });

    private MaskedShieldTextureManager() {}

    /** Liefert die maskierte Textur oder {@code null}, wenn keine entstehen kann. */
    @Nullable
    public static ResourceLocation getOrCreate(List<Pair<Holder<BannerPattern>, DyeColor>> patterns,
                                               ShieldMask mask) {
        // An empty list returns null without touching either cache, so it is neither cached nor
        // recorded as failed.
        if (patterns.isEmpty()) return null;
        String key = buildKey(patterns, mask);
        ResourceLocation cached = CACHE.get(key);
        if (cached != null) return cached;
        if (FAILED.contains(key)) return null;

        // bake returns null for a missing pattern key, a missing image or any exception, and each
        // of these is recorded the same way.
        ResourceLocation baked = bake(patterns, mask);
        if (baked == null) {
            FAILED.add(key);
            return null;
        }
        CACHE.put(key, baked);
        return baked;
    }

    /** Gibt alle gecachten Texturen frei und vergisst fehlgeschlagene Schlüssel. */
    public static void clearAll() {
        // Iterating the values of a synchronized map requires holding the map's own lock; holding
        // it also keeps puts out during the release loop.
        synchronized (CACHE) {
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            for (ResourceLocation rl : CACHE.values()) tm.m_118513_(rl);
            CACHE.clear();
        }
        FAILED.clear();
    }

    private static String buildKey(List<Pair<Holder<BannerPattern>, DyeColor>> patterns, ShieldMask mask) {
        // The key is the mask texture, then '|', then one "id:dye," entry per pattern in list
        // order, so order and duplicates give different keys. A pattern without a registry key
        // contributes "?".
        StringBuilder sb = new StringBuilder(64).append(mask.maskTexture()).append('|');
        for (Pair<Holder<BannerPattern>, DyeColor> pair : patterns) {
            sb.append(pair.getFirst().m_203543_()
                            .map(rk -> rk.m_135782_().toString())
                            .orElse("?"))
                    .append(':').append(pair.getSecond().m_41060_()).append(',');
        }
        return sb.toString();
    }

    @Nullable
    private static ResourceLocation bake(List<Pair<Holder<BannerPattern>, DyeColor>> patterns, ShieldMask mask) {
        ResourceManager rm = Minecraft.m_91087_().m_91098_();
        NativeImage canvas = null;
        NativeImage maskImg = null;
        NativeImage out = null;
        try {
            // 1) Muster-Ebenen in ihrer Farbe übereinander komponieren.
            for (Pair<Holder<BannerPattern>, DyeColor> pair : patterns) {
                // Each pattern key is mapped to a texture location by BannerPattern.m_222697_ with
                // true; a pattern without a key aborts the whole bake.
                Optional<ResourceLocation> keyOpt = pair.getFirst().m_203543_()
                        .map(rk -> BannerPattern.m_222697_(rk, true));
                if (keyOpt.isEmpty()) return null;
                NativeImage layer = loadImage(rm, toPngPath(keyOpt.get()));
                if (layer == null) {
                    LOGGER.warn("[Banners] Pattern-Textur fehlt: {}", keyOpt.get());
                    return null;
                }
                try {
                    if (canvas == null) {
                        // The canvas takes the size of the first layer that loads. Later layers of
                        // another size are sampled with scaling in compositeLayer.
                        canvas = new NativeImage(layer.m_84982_(), layer.m_85084_(), true);
                    }
                    compositeLayer(canvas, layer, pair.getSecond());
                } finally {
                    // Each layer is closed right after use, even when compositing throws.
                    layer.close();
                }
            }
            if (canvas == null) return null;

            // 2) Masken-Textur laden; ohne sie gilt eine Vollmaske.
            maskImg = loadImage(rm, mask.maskTexture());
            if (maskImg == null) {
                LOGGER.info("[Banners] Keine Masken-Textur unter {} \u2013 nutze implizite Vollmaske", mask.maskTexture());
            }

            // Ausgabe in Maskengröße, ohne Maske 40x80.
            int ow = maskImg != null ? maskImg.m_84982_() : 40;
            int oh = maskImg != null ? maskImg.m_85084_() : 80;
            out = new NativeImage(ow, oh, true);
            // Ausschnitt auf die Ausgabe skalieren, Alpha mit Masken-Alpha multiplizieren.
            int texScale = canvas.m_84982_() / 64;
            int cropX = CROP_X * texScale;
            int cropY = CROP_Y * texScale;
            int cropW = CROP_W * texScale;
            int cropH = CROP_H * texScale;
            for (int y = 0; y < oh; y++) {
                // Nearest-neighbor sampling. For the 40x80 default at scale 1, oh is 80 and cropH
                // is 40, so sy = 1 + y/2 and each canvas row fills two output rows.
                int sy = cropY + y * cropH / oh;
                for (int x = 0; x < ow; x++) {
                    int sx = cropX + x * cropW / ow;
                    int c = canvas.m_84985_(sx, sy);
                    // The mask pixel (x, y) is read directly because the output has the mask's
                    // size; without a mask, every pixel counts as alpha 255.
                    int maskA = maskImg != null ? alpha(maskImg.m_84985_(x, y)) : 255;
                    if (maskA == 0) continue; // transparenter Masken-Pixel bleibt leer

                    // Example: canvas alpha 200 and mask alpha 128 give 200*128/255 = 100 after
                    // integer division. The color channels keep the canvas values.
                    int a = alpha(c) * maskA / 255;
                    out.m_84988_(x, y, withAlpha(c, a));
                }
            }

            DynamicTexture tex = new DynamicTexture(out); // übernimmt out
            // Set to null once the texture owns the image, so the finally block does not close it
            // a second time.
            out = null;
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            // The returned location is what getOrCreate stores in CACHE.
            return tm.m_118490_("banners_masked_shield/" + TEXTURE_SERIAL.getAndIncrement(), tex);
        } catch (Exception e) {
            // Any exception becomes null, which getOrCreate then records in FAILED.
            LOGGER.error("[Banners] Baken der maskierten Schild-Textur fehlgeschlagen", e);
            return null;
        } finally {
            // Runs on every exit, including the early returns inside the layer loop.
            if (canvas != null) canvas.close();
            if (maskImg != null) maskImg.close();
            if (out != null) out.close();
        }
    }

    /** Blendet eine eingefärbte Muster-Ebene (source-over, nicht premultipliziert) auf den Canvas. */
    private static void compositeLayer(NativeImage canvas, NativeImage layer, DyeColor dye) {
        // dc holds the dye color as three floats, used as red, green and blue multipliers on the
        // layer's channels.
        float[] dc = dye.m_41068_();
        int w = canvas.m_84982_();
        int h = canvas.m_85084_();
        for (int y = 0; y < h; y++) {
            // Layer coordinates are scaled only when the sizes differ; for example, a 32-high
            // layer on a 64-high canvas maps canvas row y to layer row y/2.
            int ly = (layer.m_85084_() == h) ? y : y * layer.m_85084_() / h;
            for (int x = 0; x < w; x++) {
                int lx = (layer.m_84982_() == w) ? x : x * layer.m_84982_() / w;
                int src = layer.m_84985_(lx, ly);
                int sa = alpha(src);
                // Fully transparent layer pixels leave the canvas pixel untouched.
                if (sa == 0) continue;

                float sr = (red(src) / 255F) * dc[0];
                float sg = (green(src) / 255F) * dc[1];
                float sb = (blue(src) / 255F) * dc[2];
                float sA = sa / 255F;

                int dst = canvas.m_84985_(x, y);
                float dA = alpha(dst) / 255F;

                // Source-over blending: with sA 0.5 over a pixel of dA 1, outA is 0.5 + 1*0.5 = 1,
                // and each channel becomes an even mix of the dyed source and the existing canvas.
                float outA = sA + dA * (1F - sA);
                if (outA <= 0F) continue;
                float outR = (sr * sA + (red(dst) / 255F) * dA * (1F - sA)) / outA;
                float outG = (sg * sA + (green(dst) / 255F) * dA * (1F - sA)) / outA;
                float outB = (sb * sA + (blue(dst) / 255F) * dA * (1F - sA)) / outA;

                // pack takes alpha, blue, green, red in that order, matching the ABGR layout that
                // the channel helpers read.
                canvas.m_84988_(x, y, pack(Math.round(outA * 255F), Math.round(outB * 255F),
                        Math.round(outG * 255F), Math.round(outR * 255F)));
            }
        }
    }

    // NativeImage-Pixel liegen als ABGR vor.
    private static int alpha(int abgr) { return (abgr >>> 24) & 0xFF; }
    private static int blue(int abgr) { return (abgr >>> 16) & 0xFF; }
    private static int green(int abgr) { return (abgr >>> 8) & 0xFF; }
    private static int red(int abgr) { return abgr & 0xFF; }
    private static int pack(int a, int b, int g, int r) { return (a << 24) | (b << 16) | (g << 8) | r; }
    /**
     * Keeps the low 24 color bits and replaces alpha; a must stay within 0..255 to fit the top
     * byte.
     */
    private static int withAlpha(int abgr, int a) { return (a << 24) | (abgr & 0x00FFFFFF); }

    private static ResourceLocation toPngPath(ResourceLocation rl) {
        // A pattern location ns:path becomes ns:textures/path.png.
        return new ResourceLocation(rl.m_135827_(), "textures/" + rl.m_135815_() + ".png");
    }

    @Nullable
    private static NativeImage loadImage(ResourceManager rm, ResourceLocation rl) {
        // An absent resource returns null without logging. A read or decode error logs a warning
        // and also returns null, and the stream is closed either way.
        Optional<Resource> res = rm.m_213713_(rl);
        if (res.isEmpty()) return null;
        try (InputStream in = res.get().m_215507_()) {
            return NativeImage.m_85058_(in);
        } catch (Exception e) {
            LOGGER.warn("[Banners] Konnte Bild nicht laden: {}", rl, e);
            return null;
        }
    }
}
