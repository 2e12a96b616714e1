// Stand-in for NeoForge's ClientExtensionsManager: the client extensions registered per fluid type.
package net.neoforged.neoforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;

import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.fluids.FluidType;

public final class ClientExtensionsManager {
    /**
     * Only fluid types are kept here, while NeoForge's manager also keeps client extensions for
     * blocks, items and mob effects.
     */
    static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPE_EXTENSIONS = new IdentityHashMap<>();
    private static boolean initialized;


    static void register(FluidType fluidType, IClientFluidTypeExtensions extensions) {
        if (FLUID_TYPE_EXTENSIONS.putIfAbsent(fluidType, extensions) != null)
            throw new IllegalStateException("Duplicate client extensions registration for FluidType " + fluidType);
    }

    public static void init() {
        if (!initialized) {
            initialized = true;
            ClientHooks.postModBusEvent(new RegisterClientExtensionsEvent());
        }
    }
}
