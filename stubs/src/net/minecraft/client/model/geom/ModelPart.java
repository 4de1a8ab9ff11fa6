package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Stand-in for Minecraft's ModelPart: a named object; the host does not rebuild the model renderer, so it draws nothing. */
public class ModelPart {

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
    }
}
