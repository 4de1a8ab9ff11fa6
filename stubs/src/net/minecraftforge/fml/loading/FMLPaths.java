package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Stand-in for FML's FMLPaths: the game directory is {@code run/}. */
public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public Path get() { return Path.of("run", relative).toAbsolutePath(); }
}
