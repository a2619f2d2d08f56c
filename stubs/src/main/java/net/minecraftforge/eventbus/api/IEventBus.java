// Stand-in for Forge's event bus: registers @SubscribeEvent listeners and posts events to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** An instance registers its non-static listeners, a Class its static ones. */
    void register(Object target);

    /** Returns whether the event ended up cancelled. */
    boolean post(Event event);
}
