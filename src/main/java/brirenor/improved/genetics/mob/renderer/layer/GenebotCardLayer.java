/*
 * Draws the card item a Genebot holds as a small item model fixed to the entity's root pose. It
 * does not follow any model part. The card is drawn only when the bot has one, and only when the
 * bot is visible or invisible but glowing. It uses the item renderer's ground display context
 * after a fixed scale, a flip and a translation.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.model.GenebotModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GenebotCardLayer extends RenderLayer<Genebot, GenebotModel<Genebot>> {
    private final ItemRenderer itemRenderer;
    public GenebotCardLayer(RenderLayerParent<Genebot, GenebotModel<Genebot>> rendererIn, ItemRenderer itemRenderer) {
        super(rendererIn);
        this.itemRenderer = itemRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Genebot genebot, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // No card means nothing is drawn and the visibility lookup is skipped.
        if (genebot.hasCard()) {
            Minecraft minecraft = Minecraft.getInstance();
            boolean outline = minecraft.shouldEntityAppearGlowing(genebot) && genebot.isInvisible();
            if (!genebot.isInvisible() || outline) {
                ItemStack itemStack = genebot.getCard();

                poseStack.pushPose();
                poseStack.scale(0.3f, 0.3f, 0.3f);
                // Together with the X turn below, this turns the item upside down and backwards to
                // cancel the entity model's flipped axes.
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
                poseStack.mulPose(Axis.XP.rotationDegrees(180));
                // These values are in the scaled space: -3.65 × 0.3 = -1.095 in the parent pose.
                poseStack.translate(-0.1f, -3.65f, 0.43f);
                // NO_OVERLAY keeps the card free of the hurt tint applied to the body. The last
                // argument is the fixed seed passed to the item renderer.
                itemRenderer.renderStatic(itemStack, ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, genebot.level(), 1);
                poseStack.popPose();
            }
        }
    }
}
