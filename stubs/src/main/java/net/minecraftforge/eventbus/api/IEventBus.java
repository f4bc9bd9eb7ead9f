// Stand-in for Forge's IEventBus (no Forge code): register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);
    /** Returns whether the event was cancelled. */
    boolean post(Event event);
}
