package net.minecraft.client.renderer.blockentity;

/** Stand-in for Minecraft's BlockEntityRenderDispatcher: a plain named object. */
public class BlockEntityRenderDispatcher {
}
