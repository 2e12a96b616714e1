/*
 * Draws the cloning machine's embryo entity, shrunk and tilted, floating in the block above the
 * machine. Each frame it advances the entity's EmbryoAnimation to get a gentle vertical bob, fits
 * the entity's bounding box diagonal to a fixed size and turns it to the machine's facing. The
 * entity is drawn through the game's entity renderer without a shadow.
 */
package brirenor.improved.genetics.block.cloning_machine;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class CloningMachineBlockEntityRenderer implements BlockEntityRenderer<CloningMachineBlockEntity> {

    public CloningMachineBlockEntityRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public void render(CloningMachineBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Null when there is no embryo tag or the entity could not be built, and then nothing is
        // drawn.
        Entity embryo = blockEntity.getEmbryo();
        if (embryo != null) {
            embryo.setYHeadRot(0);

            EmbryoAnimation embryoAnimation = blockEntity.getEmbryoAnimation();
            // Advanced once per render call. The offset is used as an angle in degrees, giving a
            // bob of at most 0.05 blocks.
            embryoAnimation.update();

            EntityRenderDispatcher entityRenderDispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
            double movY = Math.sin(Math.toRadians(embryoAnimation.getOffset())) * 0.05;

            float width = embryo.getBbWidth();
            float height = embryo.getBbHeight();
            // For a 0.9 by 1.4 box the diagonal is about 1.66, giving a scale of about 0.19.
            float targetDiagonal = 0.32F;
            // Scale the embryo so its bounding box diagonal fits the tank, never enlarging it
            float scale = Math.min(targetDiagonal / (float) Math.sqrt(width * width + height * height), 1);
            float facing = blockEntity.getBlockState().getValue(HorizontalDirectionalBlock.FACING).toYRot();

            poseStack.pushPose();
            // Centre of the block one level up, inside the tank.
            poseStack.translate(0.5, 1.5 + movY, 0.5);
            // Cancels the entity's own body yaw, then applies the machine's facing and a 55 degree
            // tilt.
            poseStack.mulPose(Axis.YN.rotationDegrees(-blockEntity.getEmbryo().yBodyRot));
            poseStack.mulPose(Axis.YN.rotationDegrees(facing));
            poseStack.mulPose(Axis.XP.rotationDegrees(-55.0F));
            poseStack.scale(scale, scale, scale);
            // Shifts down by half the entity height, in scaled units, so the model is centred on
            // the pivot.
            poseStack.translate(0, -height / 2, 0);
            // Shadows are turned off only for this draw and turned back on so other entities keep
            // theirs.
            entityRenderDispatcher.setRenderShadow(false);
            // A fixed packed light value is passed instead of packedLight, so the embryo's
            // lighting does not follow the surrounding light.
            entityRenderDispatcher.render(embryo, 0, 0, 0, 0, partialTick, poseStack, bufferSource, 15728880);
            entityRenderDispatcher.setRenderShadow(true);
            poseStack.popPose();
        }

    }
}
