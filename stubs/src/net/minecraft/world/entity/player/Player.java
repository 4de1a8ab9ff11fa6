package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's Player: keeps the system messages it was sent, as its chat would show them. */
public class Player extends Entity {
    public final List<Component> chat = new ArrayList<>();

    public void m_213846_(Component message) { chat.add(message); }
}
