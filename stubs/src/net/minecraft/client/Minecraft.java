package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for Minecraft's client: the managers the mod asks it for. */
public record Minecraft(TextureManager m_91097_, ResourceManager m_91098_, EntityModelSet m_167973_,
        BlockEntityRenderDispatcher m_167982_) {
    private static final Minecraft INSTANCE = new Minecraft(new TextureManager(), new ResourceManager(),
            new EntityModelSet(), new BlockEntityRenderDispatcher());

    public static Minecraft m_91087_() { return INSTANCE; }
}
