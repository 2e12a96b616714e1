// Stand-in for the game's BlockRenderDispatcher: a single block drawn is recorded (state and pose) by a recording buffer source.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    private final Map<BlockState, BakedModel> models = new IdentityHashMap<>();

    public BlockRenderDispatcher() {
    }

    public ModelBlockRenderer getModelRenderer() {
        return this.modelRenderer;
    }

    public BakedModel getBlockModel(BlockState state) {
        return this.models.computeIfAbsent(state, s -> new BakedModel() {
        });
    }

    /**
     * The game draws the block's model; this stub only records state and pose, and only into a
     * BufferSource.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (bufferSource instanceof MultiBufferSource.BufferSource recorder)
            recorder.recordBlock(state, poseStack.last().pose(), packedLight, packedOverlay);
    }
}
