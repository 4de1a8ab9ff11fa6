package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for FML's FMLClientSetupEvent: enqueued work runs at once. */
public record FMLClientSetupEvent() implements Event {

    public void enqueueWork(Runnable work) { work.run(); }
}
