package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Material: a texture inside an atlas. */
public record Material(ResourceLocation m_119193_, ResourceLocation texture) {

    public TextureAtlasSprite m_119204_() { return new TextureAtlasSprite(texture); }
}
