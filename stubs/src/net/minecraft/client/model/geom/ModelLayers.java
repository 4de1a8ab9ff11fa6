package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's ModelLayers: the shield layer. */
public final class ModelLayers {
    public static final ModelLayerLocation f_171179_ = new ModelLayerLocation(new ResourceLocation("shield"), "main");

    private ModelLayers() {}
}
