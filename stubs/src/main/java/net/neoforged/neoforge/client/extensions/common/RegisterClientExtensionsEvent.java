// Stand-in for NeoForge's RegisterClientExtensionsEvent (mod bus): client looks of fluid types.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.core.Holder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * This stub only registers fluid types, while NeoForge's event also takes extensions for blocks,
 * items and mob effects.
 */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    RegisterClientExtensionsEvent() {
    }

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... fluidTypes) {
        for (FluidType fluidType : fluidTypes)
            ClientExtensionsManager.register(fluidType, extensions);
    }

    @SafeVarargs
    public final void registerFluidType(IClientFluidTypeExtensions extensions, Holder<FluidType>... fluidTypes) {
        for (Holder<FluidType> fluidType : fluidTypes)
            ClientExtensionsManager.register(fluidType.value(), extensions);
    }
}
