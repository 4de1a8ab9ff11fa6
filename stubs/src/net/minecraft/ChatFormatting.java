package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: the colours the mod uses, written as their section-sign codes. */
public enum ChatFormatting {
    GOLD('6'), BLUE('9'), GREEN('a');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
