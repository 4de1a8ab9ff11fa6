package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's ServerStartedEvent. */
public record ServerStartedEvent() implements Event {
}
