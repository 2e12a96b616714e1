/*
 * Renders the wooly cow with its own cow-shaped model and a wool layer, taking the skin from a
 * two-entry table indexed by the entity's variant id.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.WoolyCow;
import brirenor.improved.genetics.mob.model.WoolyCowModel;
import brirenor.improved.genetics.mob.renderer.layer.CowWoolLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WoolyCowRenderer extends MobRenderer<WoolyCow, WoolyCowModel<WoolyCow>> {

    /* Indexed by variant id */
    private static final ResourceLocation[] WOOLY_COW_TEXTURES = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/wooly_cow/wooly_cow_brown.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/wooly_cow/wooly_cow_black.png"),
    };

    public WoolyCowRenderer(EntityRendererProvider.Context context) {
        super(context, new WoolyCowModel(context.bakeLayer(ModModelLayers.WOOLY_COW)), 0.7F);
        // The wool layer receives the baked model set, with this renderer as its parent.
        this.addLayer(new CowWoolLayer(this, context.getModelSet()));
    }


    @Override
    public ResourceLocation getTextureLocation(WoolyCow entity) {
        // Id 0 selects the brown skin and id 1 the black one; an id of 2 or more resets to 0, so
        // such a cow appears brown.
        int variant = entity.getVariant().getId();
        if (variant >= WOOLY_COW_TEXTURES.length) {
            // Fall back to the first texture for unknown variants
            variant = 0;
        }
        return WOOLY_COW_TEXTURES[variant];
    }

}
