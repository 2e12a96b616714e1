/*
 * Draws a flower block from the entity's variant on an adult, unsheared Moobloom: three copies on
 * the body (right, left, back) and one on the head. Each copy scales the pose stack and moves it
 * to its spot. Hanging variants get an extra shift and a side-facing turn instead of the 45°
 * diagonal. Every copy then goes to renderFlowerBlock, which picks the normal or the outline-only
 * path from a flag worked out once per frame. Body copies share one pushed scale. The head copy
 * starts from the parent model's head transform, so it follows head yaw and pitch.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brirenor.improved.genetics.mob.entity.Moobloom;
import brirenor.improved.genetics.mob.entity.MoobloomVariant;
import brirenor.improved.genetics.mob.model.MoobloomModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class ButtercupLayer extends RenderLayer<Moobloom, MoobloomModel<Moobloom>> {
    /**
     * Supplies both the flower's baked model and the renderer that draws it, on either path.
     */
    private final BlockRenderDispatcher blockRenderer;

    public ButtercupLayer(RenderLayerParent<Moobloom, MoobloomModel<Moobloom>> rendererIn, BlockRenderDispatcher blockRenderer) {
        super(rendererIn);
        this.blockRenderer = blockRenderer;
    }
    @Override
    public void render(PoseStack poseStack, MultiBufferSource multiBuffer, int packedLight, Moobloom moobloom, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Babies and sheared entities get no flowers at all; the invisibility check below only
        // runs for adults that still carry them.
        if (!moobloom.isBaby() && !moobloom.isSheared()){
            Minecraft minecraft = Minecraft.getInstance();
            // True only when the entity is invisible yet glowing. In that case the flowers are
            // drawn as outlines so they match the body's glow, instead of being hidden.
            boolean outline = minecraft.shouldEntityAppearGlowing(moobloom) && moobloom.isInvisible();
            if (!moobloom.isInvisible() || outline) {
                MoobloomVariant variant = moobloom.getMoobloomVariant();
                BlockState blockState = variant.getRenderFlowerBlock();
                // The variant's scale and vertical offset feed every translate below, so changing
                // a variant moves all four flowers together.
                float scale = variant.getScale();
                float yOffset = variant.getYOffset();
                // A zero white-flash amount leaves only the hurt (red) part of the overlay
                // coordinates driven by the entity state.
                int overlay = LivingEntityRenderer.getOverlayCoords(moobloom, 0);
                BakedModel bakedModel = blockRenderer.getBlockModel(blockState);
                boolean isHanging = variant.isHanging();
                poseStack.pushPose();
                // Applied before the x/z offsets, which are divided by scale to cancel it: with
                // scale 0.5, 0.04f / 0.5 = 0.08 in scaled space, which is 0.04 in the parent
                // space. The y offset is not divided, so it moves with the scale.
                poseStack.scale(scale, scale, scale);

                // right side
                poseStack.pushPose();
                // The y term adds yOffset here, and the hanging branch adds it a second time.
                poseStack.translate(0.04f / scale, -0.35f + yOffset, 0.4f / scale);
                // Hanging flowers face sideways (90° here, -90° on the left) rather than
                // diagonally. They take an extra sideways shift so they line up with the body's
                // edge.
                if (isHanging){
                    poseStack.translate(0.553f / scale, yOffset, 0f / scale);
                    poseStack.mulPose(Axis.YP.rotationDegrees(90F));
                } else {
                    poseStack.mulPose(Axis.YP.rotationDegrees(45F));
                }
                // Mirrors x and y so the block, built in an upright 0..1 cube, sits the right way
                // up in the entity model's flipped space.
                poseStack.scale(-1F, -1F, 1F);
                // Centres the unit block cube on the point reached so far, so the rotation above
                // turns it about its own middle. This only holds because it comes after the rotate
                // and scale.
                poseStack.translate(-0.5D, -0.5D, -0.5D);
                renderFlowerBlock(poseStack, multiBuffer, packedLight, outline, blockState, overlay, bakedModel);
                poseStack.popPose();

                // left side
                poseStack.pushPose();
                poseStack.translate(-0.2f / scale, -0.28f + yOffset, 0f / scale);
                if (isHanging){
                    poseStack.translate(-0.393f / scale, yOffset, 0f / scale);
                    poseStack.mulPose(Axis.YP.rotationDegrees(-90F));
                } else {
                    poseStack.mulPose(Axis.YP.rotationDegrees(45F));
                }
                poseStack.scale(-1F, -1F, 1F);
                poseStack.translate(-0.5D, -0.5D, -0.5D);
                renderFlowerBlock(poseStack, multiBuffer, packedLight, outline, blockState, overlay, bakedModel);
                poseStack.popPose();

                // back
                poseStack.pushPose();
                poseStack.translate(0.24f / scale, -0.35f + yOffset, -0.12f / scale);
                if (isHanging){
                    poseStack.translate(0.353f / scale, yOffset, 0f / scale);
                    poseStack.mulPose(Axis.YP.rotationDegrees(90F));
                } else {
                    poseStack.mulPose(Axis.YP.rotationDegrees(45F));
                }
                poseStack.scale(-1F, -1F, 1F);
                poseStack.translate(-0.5D, -0.5D, -0.5D);
                renderFlowerBlock(poseStack, multiBuffer, packedLight, outline, blockState, overlay, bakedModel);
                poseStack.popPose();

                // Pops the shared body scale, so the head copy below starts from the unscaled
                // parent pose and applies its own scale after the head transform.
                poseStack.popPose();

                // head
                poseStack.pushPose();
                // Must come before the scale so the flower rides on the head part's pivot and
                // rotation rather than the body's.
                this.getParentModel().getHead().translateAndRotate(poseStack);
                poseStack.pushPose();
                poseStack.scale(scale, scale, scale);
                // Here the head y offset subtracts twice yOffset, unlike the body copies, which
                // add it.
                poseStack.translate(0.1f / scale, -0.7F - yOffset * 2f, -0.25 / scale);
                if (isHanging){
                    // The hanging head flower adds four times yOffset back. Combined with the line
                    // above, that is a net +2 × yOffset, and it is turned 140° to hang off the
                    // head.
                    poseStack.translate(0.15f / scale, -0.482f + yOffset * 4f, -0.3f / scale);
                    poseStack.mulPose(Axis.YP.rotationDegrees(140F));
                } else {
                    poseStack.mulPose(Axis.YP.rotationDegrees(45F));
                }
                poseStack.scale(-1F, -1F, 1F);
                poseStack.translate(-0.5D, -0.5D, -0.5D);
                renderFlowerBlock(poseStack, multiBuffer, packedLight, outline, blockState, overlay, bakedModel);
                poseStack.popPose();
                poseStack.popPose();
            }
        }
    }

    /**
     * Shared by all four copies. The outline path feeds the baked model straight to the model
     * renderer with the block-atlas outline render type, so only the glow silhouette is drawn.
     * Otherwise renderSingleBlock draws the block state normally with the given light and overlay.
     */
    private void renderFlowerBlock(PoseStack poseStack, MultiBufferSource multiBuffer, int packedLight, boolean outline, BlockState blockState, int overlay, BakedModel bakedModel) {
        if (outline){
            blockRenderer.getModelRenderer().renderModel(poseStack.last(), multiBuffer.getBuffer(RenderType.outline(TextureAtlas.LOCATION_BLOCKS)), blockState, bakedModel, 0.0F, 0.0F, 0.0F, packedLight, overlay);
        } else {
            blockRenderer.renderSingleBlock(blockState, poseStack, multiBuffer, packedLight, overlay);
        }
    }
}
