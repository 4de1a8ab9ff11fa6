package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT Tag: 9 is a list, 10 a compound. */
public interface Tag {
    byte m_7060_();
}
