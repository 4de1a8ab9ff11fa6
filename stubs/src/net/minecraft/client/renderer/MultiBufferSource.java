package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's MultiBufferSource: one recording VertexConsumer per render type, in the order asked for. */
public class MultiBufferSource {
    public final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

    public VertexConsumer m_6299_(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, type -> new VertexConsumer());
    }
}
