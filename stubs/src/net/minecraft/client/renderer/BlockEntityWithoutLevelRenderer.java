package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * Stand-in for Minecraft's BlockEntityWithoutLevelRenderer. Its two methods run the mixin handlers that the loader
 * applied, where woven code would run them: at the HEAD of {@code m_108829_} (which may cancel) and the TAIL of
 * {@code m_6213_}. Vanilla's own drawing is not rebuilt: it only asks for the plain shield's buffer.
 */
public class BlockEntityWithoutLevelRenderer {

    /**
     * Both arguments are dropped here; Minecraft keeps them to build its models.
     */
    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
    }

    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (ModLoader.inject("m_108829_", "HEAD", stack, displayContext, poseStack, buffer, packedLight, packedOverlay)
                .isCancelled()) return;
        buffer.m_6299_(RenderType.m_110446_(ModelBakery.f_119226_.texture()));
    }

    public void m_6213_(ResourceManager resourceManager) { ModLoader.inject("m_6213_", "TAIL", resourceManager); }
}
