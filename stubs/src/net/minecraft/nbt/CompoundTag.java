package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's CompoundTag: named ints, strings and tags, equal by content. */
public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() { return 10; }

    public void m_128365_(String key, Tag value) { tags.put(key, value); }

    public void m_128405_(String key, int value) { tags.put(key, value); }

    public void m_128359_(String key, String value) { tags.put(key, value); }

    /**
     * Ints and strings are stored unwrapped, so only nested tags match here; vanilla's check also
     * matches int (3) and string (8) entries.
     */
    public boolean m_128425_(String key, int type) { return tags.get(key) instanceof Tag tag && tag.m_7060_() == type; }

    public int m_128451_(String key) { return tags.get(key) instanceof Integer i ? i : 0; }

    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
