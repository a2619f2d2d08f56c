// Stand-in for FML FMLClientSetupEvent: posted once on the mod bus during client setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
