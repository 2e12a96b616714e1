// Stand-in for the game's ModelLayers: the vanilla layer ids the mod and the stand-in renderers use.
package net.minecraft.client.model.geom;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Only ten of the game's layer ids exist here, and no getKnownLocations method streams the
 * registered set as the game's does.
 */
public class ModelLayers {
    private static final Set<ModelLayerLocation> ALL_MODELS = new LinkedHashSet<>();
    public static final ModelLayerLocation CHICKEN = register("chicken");
    public static final ModelLayerLocation COW = register("cow");
    public static final ModelLayerLocation DONKEY = register("donkey");
    public static final ModelLayerLocation GOAT = register("goat");
    public static final ModelLayerLocation LLAMA = register("llama");
    public static final ModelLayerLocation MULE = register("mule");
    public static final ModelLayerLocation PARROT = register("parrot");
    public static final ModelLayerLocation PIG = register("pig");
    public static final ModelLayerLocation SHEEP = register("sheep");
    public static final ModelLayerLocation TRADER_LLAMA = register("trader_llama");

    private static ModelLayerLocation register(String path) {
        ModelLayerLocation location = new ModelLayerLocation(ResourceLocation.withDefaultNamespace(path), "main");
        if (!ALL_MODELS.add(location))
            throw new IllegalStateException("Duplicate registration for " + location);
        return location;
    }
}
