/*
 * Renders the Genebot with its own baked model, choosing one of three skins from its activated and
 * connected flags and stacking four layers on top. While it walks, the pose is rolled side to side
 * after the usual mob rotations.
 */
package brirenor.improved.genetics.mob.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.model.GenebotModel;
import brirenor.improved.genetics.mob.renderer.layer.GenebotCardLayer;
import brirenor.improved.genetics.mob.renderer.layer.GenebotChatBubbleLayer;
import brirenor.improved.genetics.mob.renderer.layer.LifeCoreLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class GenebotRenderer extends MobRenderer<Genebot, GenebotModel<Genebot>> {

    private static final ResourceLocation GENEBOT_ACTIVATED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/genebot/genebot_activated.png");
    private static final ResourceLocation GENEBOT_DEACTIVATED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/genebot/genebot_deactivated.png");
    private static final ResourceLocation GENEBOT_CONNECTED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/genebot/genebot_connected.png");

    public GenebotRenderer(EntityRendererProvider.Context context) {
        super(context, new GenebotModel<Genebot>(context.bakeLayer(ModModelLayers.GENEBOT)), 0.3F);

        // Layers draw in the order they are added, so the held item comes last.
        this.addLayer(new LifeCoreLayer(this, context.getModelSet()));
        this.addLayer(new GenebotCardLayer(this, context.getItemRenderer()));
        this.addLayer(new GenebotChatBubbleLayer(this, context.getItemRenderer()));
        this.addLayer(new ItemInHandLayer(this, context.getItemInHandRenderer()));
    }


    @Override
    public ResourceLocation getTextureLocation(Genebot entity) {
        // Connected takes priority. A connected Genebot gets the connected skin whatever its
        // activated flag. One that is activated but not connected gets the activated skin, and one
        // with neither flag gets the deactivated skin.
        if (entity.isActivated() && !entity.isConnected()) {
            return GENEBOT_ACTIVATED_TEXTURE;
        } else if (entity.isConnected()) {
            return GENEBOT_CONNECTED_TEXTURE;
        } else if (!entity.isActivated()) {
            return GENEBOT_DEACTIVATED_TEXTURE;
        } else {
            // This shouldn't be possible
            return GENEBOT_DEACTIVATED_TEXTURE;
        }
    }

    /**
     * Adds a side-to-side rocking to the Genebot while it walks.
     */
    @Override
    protected void setupRotations(Genebot entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        // The parent applies the body yaw first, so the roll added below tilts the model about its
        // own facing rather than a world axis.
        super.setupRotations(entity, poseStack, bob, yBodyRot, partialTick, scale);
        // Only rock while the walk animation is moving
        if(!(entity.walkAnimation.speed() < 0.01D)) {
            // Subtracting speed * (1 - partialTick) steps back from this tick's position toward
            // the previous one, and the + 6 shifts the phase. For position 10, speed 0.5 and
            // partialTick 0.5 this gives 10 - 0.25 + 6 = 15.75.
            float walkPosition = entity.walkAnimation.position() - entity.walkAnimation.speed() * (1.0F - partialTick) + 6.0F;
            // Triangle wave with a period of 13 in walk position, ranging from -1 to 1:
            // walkPosition 0 gives 1, 6.5 gives -1, 13 gives 1 again.
            float rockFactor = (Math.abs(walkPosition % 13.0F - 6.5F) - 3.25F) / 3.25F;
            // rockFactor stays within -1..1 while walkPosition is non-negative, so the tilt peaks
            // at 6.5 degrees either way. For 15.75, 15.75 % 13 = 2.75 gives (3.75 - 3.25) / 3.25 ≈
            // 0.15, about 1 degree.
            poseStack.mulPose(Axis.ZP.rotationDegrees(6.5F * rockFactor));
        }
    }
}
