/*
 * Two injections into the vanilla item renderer share one mod renderer, created lazily. The HEAD
 * hook on m_108829_ takes over shields that have both a mask entry and banner data. The TAIL hook
 * on m_6213_ passes resource reloads on to that renderer once it exists.
 */
package com.ixtavel.banners.mixin;

import com.ixtavel.banners.client.BannersShieldRenderer;
import com.ixtavel.banners.client.ShieldMaskConfig;
import com.ixtavel.banners.client.ShieldPatternCache;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hängt den BannersShieldRenderer in den Vanilla-Item-Renderer: Schilde mit Maske und Banner-Daten
 * zeichnet der Mod, alle anderen bleiben bei Vanilla. Die Ziele sind schon SRG-Namen (remap = false).
 */
@Mixin(value = BlockEntityWithoutLevelRenderer.class, remap = false)
public class BlockEntityWithoutLevelRendererMixin {

    /**
     * Static, so every vanilla renderer instance shares one mod renderer and whatever it caches;
     * it stays null until the first masked banner shield is drawn.
     */
    @Unique
    private static BannersShieldRenderer banners$renderer;

    @Inject(method = "m_108829_", at = @At("HEAD"), cancellable = true)
    private void banners$renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay, CallbackInfo ci) {
        // Either failing check returns without cancelling, so vanilla draws the stack as usual.
        if (ShieldMaskConfig.get(stack.m_41720_()) == null || !ShieldPatternCache.hasBannerData(stack)) return;
        if (banners$renderer == null) banners$renderer = new BannersShieldRenderer();
        banners$renderer.m_108829_(stack, displayContext, poseStack, buffer, packedLight, packedOverlay);
        // Cancelling at HEAD skips the whole vanilla body, so the shield is drawn only once, by
        // the mod.
        ci.cancel();
    }

    @Inject(method = "m_6213_", at = @At("TAIL"))
    private void banners$onResourceManagerReload(ResourceManager resourceManager, CallbackInfo ci) {
        // Before the first masked draw there is no renderer and nothing cached to reset, so the
        // reload is skipped.
        if (banners$renderer != null) banners$renderer.m_6213_(resourceManager);
    }
}
