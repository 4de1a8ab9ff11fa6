package net.minecraftforge.forgespi.language;

/** Stand-in for Forge's IModInfo. */
public interface IModInfo {
    String getModId();
}
