package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's ModelBakery: the plain shield material. */
public final class ModelBakery {
    public static final Material f_119226_ = new Material(new ResourceLocation("textures/atlas/shield_patterns.png"),
            new ResourceLocation("entity/shield_base_nopattern"));

    private ModelBakery() {}
}
