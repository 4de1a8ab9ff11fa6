package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's CommandSourceStack: keeps the messages a command sends back to it. */
public class CommandSourceStack {
    public final List<Component> messages = new ArrayList<>();

    public void m_243053_(Component message) { messages.add(message); }
}
