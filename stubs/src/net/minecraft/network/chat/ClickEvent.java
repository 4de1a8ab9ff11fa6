package net.minecraft.network.chat;

/** Stand-in for Minecraft's ClickEvent. */
public record ClickEvent(Action m_130622_, String m_130623_) {

    public enum Action {
        OPEN_URL
    }
}
