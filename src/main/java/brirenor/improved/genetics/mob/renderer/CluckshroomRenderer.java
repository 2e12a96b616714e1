/*
 * Draws the mushroom chicken with the vanilla chicken model, choosing a red or brown skin from its
 * mushroom type and adding a mushroom layer on top. The bob value is built from the chicken's
 * wing-flap state.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.entity.Cluckshroom;
import brirenor.improved.genetics.mob.renderer.layer.CluckshroomMushroomLayer;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.MushroomCow;

public class CluckshroomRenderer extends MobRenderer<Cluckshroom, ChickenModel<Cluckshroom>> {
    private static final ResourceLocation CLUCKSHROOM_RED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/cluckshroom_red.png");
    private static final ResourceLocation CLUCKSHROOM_BROWN_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/cluckshroom_brown.png");

    public CluckshroomRenderer(EntityRendererProvider.Context context) {
        // Shadow radius 0.3; the layer gets this renderer as its parent and the block render
        // dispatcher.
        super(context, new ChickenModel(context.bakeLayer(ModelLayers.CHICKEN)), 0.3F);
        this.addLayer(new CluckshroomMushroomLayer(this, context.getBlockRenderDispatcher()));
    }

    @Override
    public ResourceLocation getTextureLocation(Cluckshroom entity) {
        // Only RED selects the red skin; any other value, null included, gives brown.
        if (entity.getCluckshroomType() == MushroomCow.MushroomType.RED) {
            return CLUCKSHROOM_RED_TEXTURE;
        } else {
            return CLUCKSHROOM_BROWN_TEXTURE;
        }
    }

    /**
     * This gives both the chicken and mushroom layer the bob that chicks
     * normally have
     */
    @Override
    protected float getBob(Cluckshroom cluckshroom, float partialTicks) {
        // Both flap values are interpolated between last tick and this one, so the bob changes
        // smoothly between ticks.
        float flapAngle = Mth.lerp(partialTicks, cluckshroom.oFlap, cluckshroom.flap);
        float flapSpeed = Mth.lerp(partialTicks, cluckshroom.oFlapSpeed, cluckshroom.flapSpeed);
        // The result runs from 0 to twice flapSpeed; with flapAngle 0 and flapSpeed 0.5, (sin 0 +
        // 1) * 0.5 = 0.5.
        return (Mth.sin(flapAngle) + 1.0F) * flapSpeed;
    }
}
