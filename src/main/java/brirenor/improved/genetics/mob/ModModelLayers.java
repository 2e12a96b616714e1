/*
 * Constants naming the client model layers for the mod's mobs and their extra parts, all under the
 * improved_genetics namespace. Each ModelLayerLocation pairs a model id with a layer name; layer
 * definitions are registered and baked models looked up by that pair, so both sides must use the
 * same key.
 */
package brirenor.improved.genetics.mob;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {

    /**
     * All thirteen keys use the layer name "main", so keys here differ only by their path.
     */
    public static final ModelLayerLocation GENEBOT = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "genebot"), "main");
    public static final ModelLayerLocation HORN = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "horn"), "main");
    public static final ModelLayerLocation LIFE_CORE = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "life_core"), "main");
    public static final ModelLayerLocation MUD_WITH_FLOWER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "mud_with_flower"), "main");
    /**
     * VOLCOW, VOLCOW_LAVA and VOLCOW_VOLCANO are three distinct keys, so each needs its own layer
     * definition.
     */
    public static final ModelLayerLocation VOLCOW_LAVA = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "volcow_lava"), "main");
    public static final ModelLayerLocation MOOBLOOM = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "moobloom"), "main");
    public static final ModelLayerLocation VOLCOW = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "volcow"), "main");
    public static final ModelLayerLocation VOLCOW_VOLCANO = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "volcow_volcano"), "main");
    public static final ModelLayerLocation LLAMA_HORN = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "llama_horn"), "main");
    public static final ModelLayerLocation LLAMA_MIRROR = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "llama_mirror"), "main");
    public static final ModelLayerLocation COMB_AND_TAIL = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "comb_and_tail"), "main");
    /**
     * WOOLY_COW and COW_WOOL are separate keys with their own paths and definitions.
     */
    public static final ModelLayerLocation WOOLY_COW = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "wooly_cow"), "main");
    public static final ModelLayerLocation COW_WOOL = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("improved_genetics", "cow_wool"), "main");

}
