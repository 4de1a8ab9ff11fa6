/*
 * Renders shield items that carry banner data. The item entry point looks up a ShieldMask for the
 * item and checks for banner data, then renderMaskedShield draws the two shield model parts with
 * the base shield material and lays the masked coat-of-arms texture on top through
 * MaskedQuadRenderer. The pattern list comes from ShieldPatternCache and the baked texture from
 * MaskedShieldTextureManager, keyed by patterns and mask. The model is built in the constructor
 * and rebuilt on resource reload, which also empties both caches.
 */
package com.ixtavel.banners.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Rendert Schild-Items mit Banner-Mustern: das Schild-Modell mit Grundtextur und darauf
 * eine Quad mit der maskierten Wappen-Textur.
 */
@OnlyIn(Dist.CLIENT)
public class BannersShieldRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Filled by the constructor and by reload; renderMaskedShield rebuilds it if it is still null.
     */
    @Nullable
    private ShieldModel shieldModel;

    public BannersShieldRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_());
        // Built here so the model exists before the first render call.
        this.rebuildModel();
    }

    private void rebuildModel() {
        this.shieldModel = new ShieldModel(
                Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171179_));
    }

    /** Resource-Reload: Modell neu bauen und Caches leeren. */
    @Override
    public void m_6213_(ResourceManager resourceManager) {
        // Clearing releases every cached masked texture and forgets failed keys, so the next
        // render bakes again from the reloaded pattern and mask images instead of reusing stale
        // textures.
        this.rebuildModel();
        MaskedShieldTextureManager.clearAll();
        ShieldPatternCache.clear();
    }

    /**
     * Public and callable directly, which skips the mask and banner-data checks done in the item
     * entry point.
     */
    public void renderMaskedShield(ItemStack stack, ShieldMask mask, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (this.shieldModel == null) this.rebuildModel();

        List<Pair<Holder<BannerPattern>, DyeColor>> patterns =
                ShieldPatternCache.get(stack, mask.onlyModPatterns());
        // Returns before the pose push, so push and pop stay balanced when there is nothing to
        // draw.
        if (patterns == null) return;

        poseStack.m_85836_();
        // Gleiche Spiegelung wie beim Vanilla-Schild.
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);

        // Schild-Grundtextur für Plate und Griff.
        Material base = ModelBakery.f_119226_;
        // A single consumer built from the base material is reused for both model parts below.
        VertexConsumer baseVc = base.m_119204_().m_118381_(ItemRenderer.m_115222_(buffer,
                this.shieldModel.m_103119_(base.m_119193_()), true, stack.m_41790_()));
        // Both parts are drawn with a tint of 1 in every channel, so the base texture colors are
        // unchanged.
        this.shieldModel.m_103711_().m_104306_(poseStack, baseVc, packedLight, packedOverlay,
                1.0F, 1.0F, 1.0F, 1.0F);
        this.shieldModel.m_103701_().m_104306_(poseStack, baseVc, packedLight, packedOverlay,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Maskierte Wappen-Textur als Quad auf die Plate legen.
        ResourceLocation baked = MaskedShieldTextureManager.getOrCreate(patterns, mask);
        // A null texture (empty patterns or a failed bake) leaves only the bare shield. OVERLAY
        // places the quad by the mask's offset, rotation and size; the only other mode, REPLACE,
        // uses the plate placement.
        if (baked != null && mask.mode() == ShieldMask.Mode.OVERLAY) {
            MaskedQuadRenderer.renderConfigured(poseStack, buffer, packedLight, baked, mask);
        } else if (baked != null) {
            MaskedQuadRenderer.renderOnVanillaPlate(poseStack, buffer, packedLight, baked, mask);
        }

        // Matches the push before the mirroring, so the caller gets its pose back unchanged.
        poseStack.m_85849_();
    }

    /**
     * The display context is ignored, so every context renders the same way.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext itemDisplayContext,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ShieldMask mask = ShieldMaskConfig.get(stack.m_41720_());
        if (mask == null) return;                       // keine Maske für dieses Item
        if (!ShieldPatternCache.hasBannerData(stack)) return; // keine Banner-Daten

        renderMaskedShield(stack, mask, poseStack, buffer, packedLight, packedOverlay);
    }
}
