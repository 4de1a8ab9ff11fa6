package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** Stand-in for Minecraft's DynamicTexture: owns its pixels. */
public record DynamicTexture(NativeImage m_117991_) implements AutoCloseable {

    @Override
    public void close() { m_117991_.close(); }
}
