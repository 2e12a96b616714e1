/*
 * Draws the Cluckshroom's mushroom block twice on adult entities: once on the body and once riding
 * the head. The block state comes from the entity's type, at a fixed half scale. As in the other
 * block layers here, an invisible but glowing entity gets outline-only mushrooms, and a visible
 * one gets normal blocks. Each placement is pushed and popped on its own, so the pose stack is
 * left as it was found.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brirenor.improved.genetics.mob.entity.Cluckshroom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class CluckshroomMushroomLayer extends RenderLayer<Cluckshroom, ChickenModel<Cluckshroom>> {
    /**
     * Provides the mushroom's baked model and draws it in both the normal and outline modes.
     */
    private final BlockRenderDispatcher blockRenderer;

    public CluckshroomMushroomLayer(RenderLayerParent<Cluckshroom, ChickenModel<Cluckshroom>> rendererIn, BlockRenderDispatcher blockRenderer) {
        super(rendererIn);
        this.blockRenderer = blockRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource multiBuffer, int packedLight, Cluckshroom cluckshroom, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Baby Cluckshrooms never show mushrooms, whatever their visibility.
        if (!cluckshroom.isBaby()){
            Minecraft minecraft = Minecraft.getInstance();
            // Set only for invisible entities that should glow, so the mushrooms appear as
            // outlines together with the body glow.
            boolean outline = minecraft.shouldEntityAppearGlowing(cluckshroom) && cluckshroom.isInvisible();
            if (!cluckshroom.isInvisible() || outline){
                BlockState blockState = cluckshroom.getCluckshroomType().getBlockState();
                int overlay = LivingEntityRenderer.getOverlayCoords(cluckshroom, 0);
                BakedModel bakedModel = blockRenderer.getBlockModel(blockState);
                // Half size. The x/z offsets below are divided by it so they stay in parent units.
                float scale = 0.5f;
                poseStack.pushPose();
                poseStack.scale(scale, scale, scale);

                // body
                poseStack.pushPose();
                // The x and z values cancel the scale (-0.062f / 0.5 = -0.124 scaled, so -0.062 in
                // the parent). The y value of 1.13 is in scaled units, which is 0.565 in the
                // parent.
                poseStack.translate(-0.062f / scale, 1.13f, 0.1f / scale);
                poseStack.mulPose(Axis.YP.rotationDegrees(45F));
                // Flips x and y so the upright unit block matches the entity model's inverted
                // axes.
                poseStack.scale(-1F, -1F, 1F);
                // Centres the 0..1 block cube on the current point after the 45° turn.
                poseStack.translate(-0.5D, -0.5D, -0.5D);
                renderMushroomBlock(poseStack, multiBuffer, packedLight, outline, blockState, overlay, bakedModel);
                poseStack.popPose();

                // Drops the body scale before the head copy, which scales again after the head
                // transform.
                poseStack.popPose();

                // head
                poseStack.pushPose();
                // Applies the head part's position and rotation first, so the mushroom follows the
                // head when it turns or pecks.
                this.getParentModel().head.translateAndRotate(poseStack);
                poseStack.pushPose();
                poseStack.scale(scale, scale, scale);
                // The y value is again in scaled units: -1.19 × 0.5 = -0.595 above the head pivot.
                poseStack.translate(0.03f / scale, -1.19f, -0.03f / scale);
                poseStack.mulPose(Axis.YP.rotationDegrees(45F));
                poseStack.scale(-1F, -1F, 1F);
                poseStack.translate(-0.5D, -0.5D, -0.5D);
                renderMushroomBlock(poseStack, multiBuffer, packedLight, outline, blockState, overlay, bakedModel);
                poseStack.popPose();
                poseStack.popPose();
            }
        }
    }

    /**
     * Outline mode renders the baked model into the block-atlas outline buffer so only the glow
     * silhouette shows. Otherwise the block state is drawn normally with the entity's light and
     * overlay.
     */
    private void renderMushroomBlock(PoseStack poseStack, MultiBufferSource multiBuffer, int packedLight, boolean outline, BlockState blockState, int overlay, BakedModel bakedModel) {
        if (outline){
            blockRenderer.getModelRenderer().renderModel(poseStack.last(), multiBuffer.getBuffer(RenderType.outline(TextureAtlas.LOCATION_BLOCKS)), blockState, bakedModel, 0.0F, 0.0F, 0.0F, packedLight, overlay);
        } else {
            blockRenderer.renderSingleBlock(blockState, poseStack, multiBuffer, packedLight, overlay);
        }
    }
}
