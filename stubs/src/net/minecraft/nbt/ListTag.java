package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for Minecraft's ListTag: a list of tags, equal by content. */
public class ListTag extends ArrayList<Tag> implements Tag {

    @Override
    public byte m_7060_() { return 9; }

    public CompoundTag m_128728_(int index) { return get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.addAll(this);
        return copy;
    }
}
