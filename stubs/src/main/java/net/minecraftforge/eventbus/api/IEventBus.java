// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Binds every @SubscribeEvent method: static ones when given a Class, instance ones when given an object. */
    void register(Object target);

    /** The event type is learnt from the listener's own parameter type. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Delivers the event to every listener of its type; returns true if it ended up canceled. */
    boolean post(Event event);
}
