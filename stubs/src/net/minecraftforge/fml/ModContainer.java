package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

/** Stand-in for FML's ModContainer. */
public record ModContainer(IModInfo getModInfo) {
}
