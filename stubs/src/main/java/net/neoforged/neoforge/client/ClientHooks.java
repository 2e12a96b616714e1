// Stand-in for NeoForge's ClientHooks: how the client's start-up posts its events to the mod bus.
package net.neoforged.neoforge.client;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class ClientHooks {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new HashMap<>();
    private static boolean layerDefinitionsPosted;

    /** Posts a client start-up event on every mod's bus (the loader is loaded first, as client). */
    public static <T extends Event & IModBusEvent> void postModBusEvent(T event) {
        ModLoader.load(Dist.CLIENT).postModBus(event);
    }

    public static void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
        layerDefinitions.put(layerLocation, supplier);
    }

    public static void loadLayerDefinitions(ImmutableMap.Builder<ModelLayerLocation, LayerDefinition> builder) {
        if (!layerDefinitionsPosted) {
            layerDefinitionsPosted = true;
            postModBusEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        }
        layerDefinitions.forEach((location, supplier) -> builder.put(location, supplier.get()));
    }
}
