/*
 * Renders the volcow with its own cow-shaped model, a single fixed skin and a volcano layer drawn
 * on top.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.Volcow;
import brirenor.improved.genetics.mob.model.VolcowModel;
import brirenor.improved.genetics.mob.renderer.layer.VolcanoLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VolcowRenderer extends MobRenderer<Volcow, VolcowModel<Volcow>> {

    private static final ResourceLocation VOLCOW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow.png");

    public VolcowRenderer(EntityRendererProvider.Context context) {
        super(context, new VolcowModel<>(context.bakeLayer(ModModelLayers.VOLCOW)), 0.7F);
        // The volcano layer is handed the baked model set along with this renderer as its parent.
        this.addLayer(new VolcanoLayer(this, context.getModelSet()));
    }

    @Override
    public ResourceLocation getTextureLocation(Volcow entity) {
        // Every volcow gets this one skin; nothing about the entity's state changes it.
        return VOLCOW_TEXTURE;
    }
}
