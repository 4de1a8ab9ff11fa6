package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Stand-in for Minecraft's ItemStack: an item, a count and an NBT tag. */
public class ItemStack {
    private final Item item;
    private final int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return item; }

    public int m_41613_() { return count; }

    public boolean m_41790_() { return false; }

    @Nullable
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
    }

    public void m_41700_(String key, Tag value) {
        if (tag == null) tag = new CompoundTag();
        tag.m_128365_(key, value);
    }

    @Override
    public String toString() { return count + " " + item; }
}
