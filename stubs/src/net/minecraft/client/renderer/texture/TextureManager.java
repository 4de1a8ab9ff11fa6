package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's TextureManager: registers dynamic textures as {@code dynamic/<name>_<n>} and releases them. */
public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> prefixes = new HashMap<>();

    public synchronized ResourceLocation m_118490_(String name, DynamicTexture texture) {
        ResourceLocation id = new ResourceLocation("dynamic/" + name + "_" + prefixes.merge(name, 1, Integer::sum));
        textures.put(id, texture);
        return id;
    }

    /**
     * An unknown id gives null here; Minecraft's one-argument lookup loads and registers a new
     * texture.
     */
    @Nullable
    public synchronized DynamicTexture m_118506_(ResourceLocation id) { return textures.get(id); }

    public synchronized void m_118513_(ResourceLocation id) {
        DynamicTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
