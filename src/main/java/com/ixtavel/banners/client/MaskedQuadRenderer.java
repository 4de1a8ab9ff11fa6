/*
 * Draws one textured quad carrying the baked masked texture, in one of two placements that the
 * caller picks from the mask mode. Both paths push a pose, translate by the mask offset, build a
 * quad of the mask's width and height centered on the origin, and pop again. drawQuad emits the
 * four corners with UVs flipped per the mask flags, and vertex writes each corner with opaque
 * white color, a fixed overlay, the given light and a normal of (0, 0, -1). The render type
 * depends on the mask's translucent flag.
 */
package com.ixtavel.banners.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Zeichnet die Masken-Quad.
 * <ul>
 *   <li><b>REPLACE</b>: Quad liegt auf der Vorderseite der Vanilla-Plate.</li>
 *   <li><b>OVERLAY</b>: Lage nach offset/rotation/size der Maske, Rotation in Grad.</li>
 * </ul>
 */
public final class MaskedQuadRenderer {

    /** Z-Lage der Quad knapp vor der Plate-Vorderseite. */
    private static final float PLATE_Z = -0.126F;

    /**
     * Static helpers only; never instantiated.
     */
    private MaskedQuadRenderer() {}

    /** REPLACE-Modus: Quad in der bereits gespiegelten Schild-Pose auf der Plate. */
    public static void renderOnVanillaPlate(PoseStack poseStack, MultiBufferSource buffer,
                                            int packedLight, ResourceLocation texture, ShieldMask mask) {
        float[] off = mask.offset();
        float[] size = mask.size();
        poseStack.m_85836_();
        // y und z gegen die Spiegelung der Pose ausgleichen
        poseStack.m_252880_(off[0], -off[1], -off[2]);
        // Half extents center the quad: with the default size 0.75 x 1.375 it spans x from -0.375
        // to 0.375 and y from -0.6875 to 0.6875.
        float hw = size[0] / 2F;
        float hh = size[1] / 2F;
        VertexConsumer vc = buffer.m_6299_(renderType(texture, mask));
        // Depth is PLATE_Z here, whereas renderConfigured uses 0 and takes its depth from the
        // translation alone.
        drawQuad(poseStack, vc, packedLight, -hw, -hh, hw, hh, PLATE_Z, mask.flipU(), mask.flipV());
        poseStack.m_85849_();
    }

    /** OVERLAY-Modus: Mittelpunkt bei 0.5 plus Offset, Rotation in der Reihenfolge Y, X, Z. */
    public static void renderConfigured(PoseStack poseStack, MultiBufferSource buffer,
                                        int packedLight, ResourceLocation texture, ShieldMask mask) {
        float[] off = mask.offset();
        float[] rot = mask.rotation();
        float[] size = mask.size();
        poseStack.m_85836_();
        // The offset is measured from (0.5, 0.5, 0.5) in the current pose; for example, an offset
        // of (0, 0.1, 0) puts the quad's center at (0.5, 0.6, 0.5).
        poseStack.m_252880_(0.5F + off[0], 0.5F + off[1], 0.5F + off[2]);
        // Zero angles are skipped. Each rotation multiplies onto the pose, so for combined angles
        // the Y, X, Z order matters and reordering these lines changes the result.
        if (rot[1] != 0F) poseStack.m_252781_(Axis.f_252436_.m_252977_(rot[1]));
        if (rot[0] != 0F) poseStack.m_252781_(Axis.f_252529_.m_252977_(rot[0]));
        if (rot[2] != 0F) poseStack.m_252781_(Axis.f_252403_.m_252977_(rot[2]));
        float hw = size[0] / 2F;
        float hh = size[1] / 2F;
        VertexConsumer vc = buffer.m_6299_(renderType(texture, mask));
        drawQuad(poseStack, vc, packedLight, -hw, -hh, hw, hh, 0F, mask.flipU(), mask.flipV());
        poseStack.m_85849_();
    }

    private static RenderType renderType(ResourceLocation texture, ShieldMask mask) {
        // The translucent flag chooses between two render types for the same texture.
        return mask.translucent() ? RenderType.m_110473_(texture) : RenderType.m_110458_(texture);
    }

    private static void drawQuad(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                 float x0, float y0, float x1, float y1, float z,
                                 boolean flipU, boolean flipV) {
        PoseStack.Pose pose = poseStack.m_85850_();
        // flipU swaps the left and right UVs, and flipV swaps top and bottom. With both false,
        // corner (x0, y0) gets UV (0, 0) and (x1, y1) gets (1, 1).
        float u0 = flipU ? 1F : 0F, u1 = flipU ? 0F : 1F;
        float v0 = flipV ? 1F : 0F, v1 = flipV ? 0F : 1F;
        // The corners are emitted as (x0,y0), (x0,y1), (x1,y1), (x1,y0), walking the rectangle's
        // outline; a quad needs outline order, not crossed corners.
        vertex(pose, vc, x0, y0, z, u0, v0, packedLight);
        vertex(pose, vc, x0, y1, z, u0, v1, packedLight);
        vertex(pose, vc, x1, y1, z, u1, v1, packedLight);
        vertex(pose, vc, x1, y0, z, u1, v0, packedLight);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer vc,
                               float x, float y, float z, float u, float v, int packedLight) {
        // The position goes through pose.m_252922_() and the fixed normal through
        // pose.m_252943_(); the opaque white color leaves the texture's colors as they are.
        vc.m_252986_(pose.m_252922_(), x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0F, 0F, -1F)
                .m_5752_();
    }
}
