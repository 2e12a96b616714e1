// Stand-in for the game's EntityModelSet: bakes the registered layer definitions.
package net.minecraft.client.model.geom;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private Map<ModelLayerLocation, LayerDefinition> roots = ImmutableMap.of();

    public ModelPart bakeLayer(ModelLayerLocation modelLayerLocation) {
        LayerDefinition definition = this.roots.get(modelLayerLocation);
        if (definition == null)
            throw new IllegalArgumentException("No model for layer " + modelLayerLocation);
        return definition.bakeRoot();
    }

    /** Stand-in for the resource reload: (re)reads the vanilla and registered layer definitions. */
    public void onResourceManagerReload() {
        this.roots = ImmutableMap.copyOf(LayerDefinitions.createRoots());
    }
}
