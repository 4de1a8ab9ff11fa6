package net.minecraftforge.client.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's RegisterClientCommandsEvent. */
public record RegisterClientCommandsEvent(CommandDispatcher<CommandSourceStack> getDispatcher) implements Event {
}
