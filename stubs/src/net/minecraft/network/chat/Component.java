package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's (mutable) text Component: literal text with a style. */
public class Component {
    private final String text;
    private Style style = Style.f_131099_;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    public Component m_130940_(ChatFormatting format) {
        style = style.m_131157_(format);
        return this;
    }

    public Component m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public Style m_7383_() { return style; }

    public String getString() { return text; }

    @Override
    public String toString() { return text + " " + style; }
}
