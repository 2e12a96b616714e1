// Stand-in for the game's ItemRenderer: an item drawn is recorded (stack, display context, pose) by a recording buffer source.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public ItemRenderer() {
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        this.renderStatic(null, stack, displayContext, false, poseStack, bufferSource, level, combinedLight, combinedOverlay, seed);
    }

    public void renderStatic(LivingEntity entity, ItemStack itemStack, ItemDisplayContext diplayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int combinedLight, int combinedOverlay, int seed) {
        // The game renders the stack's baked model. Here nothing is drawn into other buffer
        // sources, and only a copy of the stack is recorded.
        if (!itemStack.isEmpty() && bufferSource instanceof MultiBufferSource.BufferSource recorder)
            recorder.recordItem(itemStack.copy(), diplayContext, poseStack.last().pose(), combinedLight, combinedOverlay);
    }
}
