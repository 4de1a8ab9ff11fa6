package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Stand-in for Forge's EventBus: calls each registered handler whose parameter type the posted event has. */
public class EventBus implements IEventBus {
    private final List<Method> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        // Only a Class is accepted here, for its static handlers; Forge's bus also takes an object
        // and uses its instance handlers.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                handlers.add(method);
            }
        }
    }

    @Override
    public void post(Event event) {
        for (Method handler : handlers) {
            if (handler.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Event handler " + handler + " failed", e);
                }
            }
        }
    }
}
