package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: {@code namespace:path}, namespace {@code minecraft} by default. */
public record ResourceLocation(String m_135827_, String m_135815_) {

    /**
     * Any characters are accepted here; Minecraft throws on an invalid namespace or path.
     */
    public ResourceLocation(String id) {
        this(id.indexOf(':') >= 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() { return m_135827_ + ":" + m_135815_; }
}
