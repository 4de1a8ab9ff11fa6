package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's TextureAtlasSprite: a named sprite; no atlas is built, so UVs pass through unchanged. */
public record TextureAtlasSprite(ResourceLocation name) {

    public VertexConsumer m_118381_(VertexConsumer consumer) { return consumer; }
}
