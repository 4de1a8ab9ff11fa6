package net.minecraft.core;

/** Stand-in for Minecraft's Registry: only its type is used; the entries live in ForgeRegistry. */
public interface Registry<T> {
}
