// Stand-in for FML's FMLLoadCompleteEvent.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Extends plain Event, whereas FML's version is a parallel dispatch event that offers enqueueWork.
 */
public class FMLLoadCompleteEvent extends Event implements IModBusEvent {
}
