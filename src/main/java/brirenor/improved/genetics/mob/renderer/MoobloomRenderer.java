/*
 * Renders the moobloom with its own cow-shaped model and a buttercup layer. The skin comes from
 * looking up the entity's variant id in a fixed table of sixteen coloured textures, and ids beyond
 * the table fall back to the first entry, the white skin.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.Moobloom;
import brirenor.improved.genetics.mob.entity.MoobloomVariant;
import brirenor.improved.genetics.mob.model.MoobloomModel;
import brirenor.improved.genetics.mob.renderer.layer.ButtercupLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MoobloomRenderer extends MobRenderer<Moobloom, MoobloomModel<Moobloom>> {

    /* One texture per color, indexed by variant id */
    private static final ResourceLocation[] MOOBLOOM_TEXTURES = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_white.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_orange.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_magneta.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_light_blue.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_yellow.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_lime.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_pink.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_gray.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_light_gray.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_cyan.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_purple.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_blue.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_brown.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_green.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_red.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/moobloom/moobloom_black.png"),
    };

    public MoobloomRenderer(EntityRendererProvider.Context context) {
        // Shadow radius 0.7, the same as the volcow and wooly cow renderers; the model is baked
        // from the moobloom's own layer definition.
        super(context, new MoobloomModel<Moobloom>(context.bakeLayer(ModModelLayers.MOOBLOOM)), 0.7F);
        // The buttercup layer gets the block render dispatcher and this renderer as its parent.
        this.addLayer(new ButtercupLayer(this, context.getBlockRenderDispatcher()));
    }

    @Override
    public ResourceLocation getTextureLocation(Moobloom entity) {
        // The variant is read once per call, and its id drives both the range check and the
        // lookup.
        MoobloomVariant moobloomVariant = entity.getMoobloomVariant();
        int variantId = moobloomVariant.getId();
        // A texture's position in the array is the variant id, so reordering or inserting textures
        // changes which colour each stored variant shows. Ids 0 to 15 map directly, for example id
        // 4 to yellow.
        if (moobloomVariant.getId() >= MOOBLOOM_TEXTURES.length) {
            // An id of 16 or more would run past the array, so it is replaced by 0 and the
            // moobloom shows white.
            variantId = 0;
        }
        return MOOBLOOM_TEXTURES[variantId];
    }
}
