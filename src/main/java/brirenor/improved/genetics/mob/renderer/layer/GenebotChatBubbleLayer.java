/*
 * Draws the genebot's current emote each frame from the data its EmoteManager holds. The item and
 * the text line are each optional and each drawn on its own. Both are placed relative to the
 * parent model's pose. The outer pose push is matched by the pop at the end, so none of these
 * transforms leak into later layers.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brirenor.improved.genetics.mob.data.EmoteManager;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.model.GenebotModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the genebot's emote above its head while it has one: the item it is missing, and the
 * emote's sign beside it.
 */
public class GenebotChatBubbleLayer extends RenderLayer<Genebot, GenebotModel<Genebot>> {
    private final ItemRenderer itemRenderer;

    public GenebotChatBubbleLayer(RenderLayerParent<Genebot, GenebotModel<Genebot>> rendererIn, ItemRenderer itemRenderer) {
        super(rendererIn);
        this.itemRenderer = itemRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Genebot genebot, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        EmoteManager emote = genebot.getEmoteManager();
        // This returns before any push, so the pose stack stays balanced when nothing is drawn.
        if (!emote.hasEmote() || genebot.isInvisible())
            return;

        poseStack.pushPose();
        // Above the head, turned with the head so the bubble faces where the bot looks.
        poseStack.translate(0.0f, -0.6f, 0.0f);
        poseStack.mulPose(Axis.YP.rotationDegrees(netHeadYaw));
        // The half turn about X flips the layer's upside-down model space, so the item and the
        // text render upright.
        poseStack.mulPose(Axis.XP.rotationDegrees(180));
        if (!emote.getEmoteItem().isEmpty()) {
            // The inner push limits the 0.4 scale to the item, so the text offsets below stay in
            // the unscaled units.
            poseStack.pushPose();
            poseStack.scale(0.4f, 0.4f, 0.4f);
            // The genebot's entity id is passed as the seed, so the same bot always renders the
            // item the same way.
            itemRenderer.renderStatic(emote.getEmoteItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, genebot.level(), genebot.getId());
            poseStack.popPose();
        }
        // An emote type with a null message shows only its item, or nothing if the item is empty
        // too.
        if (emote.getEmoteType().message != null) {
            Font font = Minecraft.getInstance().font;
            poseStack.translate(0.25f, 0.1f, 0.0f);
            // At 0.025 a font pixel becomes a small fraction of a unit; the negative y undoes the
            // earlier flip, because the font draws with y growing downward.
            poseStack.scale(0.025f, -0.025f, 0.025f);
            // Drawn as opaque white with no shadow and a zero background colour, using the
            // entity's packed light.
            font.drawInBatch(emote.getEmoteType().message, 0, 0, 0xFFFFFFFF, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, packedLight);
        }
        poseStack.popPose();
    }
}
