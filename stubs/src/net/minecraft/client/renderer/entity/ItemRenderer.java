package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** Stand-in for Minecraft's ItemRenderer: the foil buffer is the render type's buffer (no glint is drawn). */
public final class ItemRenderer {

    private ItemRenderer() {}

    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType renderType, boolean item, boolean glint) {
        return buffer.m_6299_(renderType);
    }
}
