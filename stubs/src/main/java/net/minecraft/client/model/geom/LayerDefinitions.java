// Stand-in for the game's LayerDefinitions: the vanilla layers of the stand-in's models, then the ones mods register.
package net.minecraft.client.model.geom;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import net.minecraft.client.model.ChestedHorseModel;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.GoatModel;
import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.ParrotModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.neoforge.client.ClientHooks;

public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        ImmutableMap.Builder<ModelLayerLocation, LayerDefinition> builder = ImmutableMap.builder();
        LayerDefinition chestedHorse = ChestedHorseModel.createBodyLayer();
        LayerDefinition llama = LlamaModel.createBodyLayer(CubeDeformation.NONE);
        builder.put(ModelLayers.CHICKEN, ChickenModel.createBodyLayer());
        builder.put(ModelLayers.COW, CowModel.createBodyLayer());
        builder.put(ModelLayers.DONKEY, chestedHorse);
        builder.put(ModelLayers.GOAT, GoatModel.createBodyLayer());
        builder.put(ModelLayers.LLAMA, llama);
        builder.put(ModelLayers.MULE, chestedHorse);
        builder.put(ModelLayers.PARROT, ParrotModel.createBodyLayer());
        builder.put(ModelLayers.PIG, PigModel.createBodyLayer(CubeDeformation.NONE));
        builder.put(ModelLayers.SHEEP, SheepModel.createBodyLayer());
        builder.put(ModelLayers.TRADER_LLAMA, llama);
        ClientHooks.loadLayerDefinitions(builder);
        // Only ten vanilla layers are put here, and unlike the game's method nothing throws when a
        // known layer id is left without a definition.
        return builder.build();
    }
}
