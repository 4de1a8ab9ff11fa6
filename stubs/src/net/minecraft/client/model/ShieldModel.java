package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's ShieldModel: its plate and handle and its solid render type. */
public record ShieldModel(ModelPart m_103711_, ModelPart m_103701_) {

    /**
     * root is ignored here; Minecraft takes the plate and handle from its children.
     */
    public ShieldModel(ModelPart root) { this(new ModelPart(), new ModelPart()); }

    public RenderType m_103119_(ResourceLocation texture) { return RenderType.m_110446_(texture); }
}
