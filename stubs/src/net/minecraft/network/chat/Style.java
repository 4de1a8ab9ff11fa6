package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's Style: a colour and a click event. */
public record Style(@Nullable ChatFormatting m_131135_, @Nullable ClickEvent m_131182_) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131157_(ChatFormatting format) { return new Style(format, m_131182_); }

    public Style m_131142_(ClickEvent clickEvent) { return new Style(m_131135_, clickEvent); }
}
