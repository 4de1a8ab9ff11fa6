package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's IEventBus. */
public interface IEventBus {
    /** Puts a class's static {@link SubscribeEvent} methods on this bus. */
    void register(Object target);

    void post(Event event);
}
