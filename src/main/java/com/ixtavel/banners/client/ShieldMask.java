package com.ixtavel.banners.client;

import net.minecraft.resources.ResourceLocation;

/**
 * Masken-Eintrag für ein Schild-Item: Masken-Textur, Modus und Lage der Quad.
 */
public record ShieldMask(
        ResourceLocation maskTexture,
        Mode mode,
        boolean onlyModPatterns,
        boolean translucent,
        float[] offset,
        float[] rotation,
        float[] size,
        boolean flipU,
        boolean flipV) {

    /**
     * REPLACE legt die Quad auf die Plate, OVERLAY platziert sie frei nach
     * offset/rotation/size.
     */
    public enum Mode {
        REPLACE,
        OVERLAY;

        /** Unbekannte Werte ergeben REPLACE. */
        public static Mode fromString(String s) {
            // Case-insensitive. null or anything other than "overlay" yields REPLACE.
            return "overlay".equalsIgnoreCase(s) ? OVERLAY : REPLACE;
        }
    }

    /** Standard-Maske im REPLACE-Modus ohne Versatz und Rotation. */
    public static ShieldMask vanillaReplace(ResourceLocation maskTexture) {
        // Fresh arrays on each call, because a record returns the very arrays it holds. Shared
        // arrays would let one mask change another.
        return new ShieldMask(maskTexture, Mode.REPLACE, false, false,
                new float[]{0f, 0f, 0f}, new float[]{0f, 0f, 0f}, new float[]{0.75f, 1.375f}, false, false);
    }
}
