/*
 * Maps items to shield mask settings read from an editable JSON file in the config directory, and
 * creates that file from a built-in default on first load. loadOrCreate wipes all registries and
 * the dependent texture and pattern caches, then parse fills an exact-ID map and an ordered
 * wildcard map from the "entries" array. get resolves an item lazily through its registry ID,
 * tries the exact map before the wildcards, and memoizes the outcome per item until the next load.
 * A load must run before get returns anything useful, and a reload discards every memoized answer.
 */
package com.ixtavel.banners.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Parser und Registry für die von außen editierbare shield_masks.json.
 *
 * <p>Such-Reihenfolge je Item-ID: 1) exakter Treffer, 2) Wildcard-Patterns in
 * Konfig-Reihenfolge. Ergebnis (auch null für "keine Maske") wird pro Item gecacht.</p>
 *
 * <p>Wildcard-Syntax: {@code *} matcht 0+ beliebige Zeichen; die übrigen Teile
 * werden automatisch vollständig quotiert ("." , ":" etc. sind literal).</p>
 */
public final class ShieldMaskConfig {

    private ShieldMaskConfig() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get()
            .resolve("banners").resolve("shield_masks.json");

    /**
     * Keyed by the full item ID string such as "minecraft:shield". A repeated spec in the config
     * overwrites the earlier value but keeps its first insertion position.
     */
    private static final Map<String, ShieldMask> EXACT = new LinkedHashMap<>();
    /**
     * Insertion order is config order, and it decides which pattern wins when several match.
     * Pattern uses identity equality, so a repeated wildcard spec adds a second entry, and the
     * first one in config order wins.
     */
    private static final Map<Pattern, ShieldMask> WILDCARDS = new LinkedHashMap<>();
    /**
     * Holds Optional rather than null because ConcurrentHashMap rejects null values. An item with
     * no mask is therefore also remembered, as Optional.empty(), and is not resolved again until
     * the next load.
     */
    private static final Map<Item, Optional<ShieldMask>> RESOLVED = new ConcurrentHashMap<>();

    @Nullable
    public static ShieldMask get(Item item) {
        // computeIfAbsent runs resolve at most once per item per load. orElse turns the cached
        // empty result back into the null the caller sees.
        return RESOLVED.computeIfAbsent(item, ShieldMaskConfig::resolve).orElse(null);
    }

    private static Optional<ShieldMask> resolve(Item item) {
        // An item without a registry key gets no mask.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) {
            return Optional.empty();
        }
        String key = id.toString();
        ShieldMask exact = EXACT.get(key);
        if (exact != null) {
            return Optional.of(exact);
        }
        // Wildcards are tried only after an exact miss, in config order. matches() requires the
        // whole ID to fit, so "magistuarmory:*_pavese" matches "magistuarmory:iron_pavese" but not
        // an ID with more characters after "pavese".
        for (var e : WILDCARDS.entrySet()) {
            if (e.getKey().matcher(key).matches()) {
                return Optional.of(e.getValue());
            }
        }
        return Optional.empty();
    }

    /** Lädt (oder erzeugt) die JSON-Config und befüllt die Registry. */
    public static void loadOrCreate() {
        // RESOLVED must be cleared along with both maps, or items resolved under the old config
        // would keep their old masks after a reload. The texture manager and the pattern cache are
        // cleared as well, so nothing derived from old masks survives.
        EXACT.clear();
        WILDCARDS.clear();
        RESOLVED.clear();
        MaskedShieldTextureManager.clearAll();
        ShieldPatternCache.clear();
        try {
            // Only a missing file is replaced. An existing file that fails to parse is left
            // untouched and reported below.
            if (!Files.exists(CONFIG_PATH)) {
                writeDefault();
            }
            String json = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            parse(JsonParser.parseString(json).getAsJsonObject());
            LOGGER.info("[Banners] shield_masks.json geladen: {} exakte Eintr\u00e4ge, {} Wildcards",
                    EXACT.size(), WILDCARDS.size());
        } catch (Exception e) {
            LOGGER.error("[Banners] shield_masks.json konnte nicht geladen werden \u2013 Masken-Rendering deaktiviert", e);
        }
    }

    private static void parse(JsonObject root) {
        JsonArray entries = root.getAsJsonArray("entries");
        // Without an "entries" array the load succeeds with zero masks.
        if (entries == null) {
            return;
        }
        for (JsonElement el : entries) {
            JsonObject o = el.getAsJsonObject();
            // "item" and "mask" are mandatory. If either key is missing, get returns null, the
            // following call throws, and the whole load is aborted.
            String itemSpec = o.get("item").getAsString();
            ResourceLocation maskRl = new ResourceLocation(o.get("mask").getAsString());
            // When the keys are absent, the mode defaults to REPLACE and every boolean flag
            // defaults to false.
            ShieldMask.Mode mode = o.has("mode")
                    ? ShieldMask.Mode.fromString(o.get("mode").getAsString())
                    : ShieldMask.Mode.REPLACE;
            // When their arrays are absent, offset and rotation default to three zeros and size
            // defaults to 0.75 by 1.375.
            ShieldMask mask = new ShieldMask(
                    maskRl, mode,
                    o.has("only_mod_patterns") && o.get("only_mod_patterns").getAsBoolean(),
                    o.has("translucent") && o.get("translucent").getAsBoolean(),
                    floats(o, "offset", new float[]{0, 0, 0}, 3),
                    floats(o, "rotation", new float[]{0, 0, 0}, 3),
                    floats(o, "size", new float[]{0.75f, 1.375f}, 2),
                    o.has("flip_u") && o.get("flip_u").getAsBoolean(),
                    o.has("flip_v") && o.get("flip_v").getAsBoolean()
            );
            // Any '*' in the spec makes it a wildcard. Without one, the spec is compared as a
            // whole string against the full ID.
            if (itemSpec.indexOf('*') >= 0) {
                WILDCARDS.put(wildcardToPattern(itemSpec), mask);
            } else {
                EXACT.put(itemSpec, mask);
            }
        }
    }

    /**
     * Returns the default array itself when the key is absent. Otherwise it builds a new array of
     * exactly len values, ignores extra JSON elements and fills missing ones from def, so an
     * offset of [1] becomes {1, 0, 0}. A value that is not an array throws and fails the load.
     */
    private static float[] floats(JsonObject o, String key, float[] def, int len) {
        if (!o.has(key)) {
            return def;
        }
        JsonArray arr = o.getAsJsonArray(key);
        float[] out = new float[len];
        for (int i = 0; i < len; i++) {
            out[i] = i < arr.size() ? arr.get(i).getAsFloat() : def[i];
        }
        return out;
    }

    /** {@code minecraft:*_shield} → Regex, auch {@code mod:*} → {@code mod:.*}. */
    private static Pattern wildcardToPattern(String spec) {
        StringBuilder sb = new StringBuilder();
        // The -1 limit keeps trailing empty parts, so a spec ending in '*' still yields its final
        // .*. Each part is quoted so that characters such as '.' and ':' stay literal.
        for (String part : spec.split("\\*", -1)) {
            // An empty leading part, which comes from a spec starting with '*', is not quoted, so
            // "*_pavese" becomes .* followed by the quoted "_pavese".
            if (!sb.isEmpty() || !part.isEmpty()) {
                sb.append(Pattern.quote(part));
            }
            sb.append(".*");
        }
        // Endet der Spec nicht mit '*', hängt die Schleife ein .* zu viel an
        String regex = spec.endsWith("*") ? sb.toString() : sb.substring(0, sb.length() - 2);
        return Pattern.compile(regex);
    }

    private static void writeDefault() throws IOException {
        // Creates the banners config folder if needed before writing the default text.
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, DEFAULT_CONFIG, StandardCharsets.UTF_8);
        LOGGER.info("[Banners] Default shield_masks.json geschrieben: {}", CONFIG_PATH);
    }

    /**
     * Written verbatim on first load and then parsed like any user-edited file. The exact shield
     * entry uses replace mode, while each wildcard entry uses overlay mode.
     */
    private static final String DEFAULT_CONFIG = """
            {
              "entries": [
                {
                  "item": "minecraft:shield",
                  "mask": "banners:textures/shield/mask_vanilla.png",
                  "mode": "replace",
                  "size": [
                    0.75,
                    1.375
                  ],
                  "offset": [
                    0.0,
                    0.0,
                    0.0
                  ]
                },
                {
                  "item": "magistuarmory:*_heatershield",
                  "mask": "banners:textures/shield/mask_heater.png",
                  "mode": "overlay",
                  "only_mod_patterns": false,
                  "offset": [
                    -0.5,
                    -0.40625,
                    -0.374
                  ],
                  "rotation": [
                    0,
                    180,
                    180
                  ],
                  "size": [
                    0.9375,
                    1.375
                  ],
                  "translucent": false
                },
                {
                  "item": "magistuarmory:*_kiteshield",
                  "mask": "banners:textures/shield/mask_kite.png",
                  "mode": "overlay",
                  "only_mod_patterns": false,
                  "offset": [
                    -0.5,
                    -0.7,
                    -0.374
                  ],
                  "rotation": [
                    0,
                    180,
                    180
                  ],
                  "size": [
                    0.9375,
                    1.375
                  ],
                  "translucent": false
                },
                {
                  "item": "magistuarmory:*_roundshield",
                  "mask": "banners:textures/shield/mask_round.png",
                  "mode": "overlay",
                  "only_mod_patterns": false,
                  "offset": [
                    -0.5,
                    -0.34375,
                    -0.374
                  ],
                  "rotation": [
                    0,
                    180,
                    180
                  ],
                  "size": [
                    0.9375,
                    1.375
                  ],
                  "translucent": false
                },
                {
                  "item": "magistuarmory:*_ellipticalshield",
                  "mask": "banners:textures/shield/mask_elliptical.png",
                  "mode": "overlay",
                  "only_mod_patterns": false,
                  "offset": [
                    -0.5,
                    -0.34375,
                    -0.374
                  ],
                  "rotation": [
                    0,
                    180,
                    180
                  ],
                  "size": [
                    0.9375,
                    1.375
                  ],
                  "translucent": false
                },
                {
                  "item": "magistuarmory:*_tartsche",
                  "mask": "banners:textures/shield/mask_tartsche.png",
                  "mode": "overlay",
                  "only_mod_patterns": false,
                  "offset": [
                    -0.5,
                    -0.375,
                    -0.374
                  ],
                  "rotation": [
                    0,
                    180,
                    180
                  ],
                  "size": [
                    0.9375,
                    1.375
                  ],
                  "translucent": false
                },
                {
                  "item": "magistuarmory:*_pavese",
                  "mask": "banners:textures/shield/mask_pavese.png",
                  "mode": "overlay",
                  "only_mod_patterns": false,
                  "offset": [
                    -0.5,
                    -0.4375,
                    -0.374
                  ],
                  "rotation": [
                    0,
                    180,
                    180
                  ],
                  "size": [
                    0.9375,
                    1.375
                  ],
                  "translucent": false
                }
              ]
            }
            """;
}
