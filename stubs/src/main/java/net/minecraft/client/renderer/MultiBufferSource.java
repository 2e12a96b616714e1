// Stand-in for the game's MultiBufferSource; its BufferSource records every buffer asked for, and the items, blocks and text drawn through it, in order.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /** An item drawn by ItemRenderer, with the pose it was drawn at. */
        public record ItemDraw(ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose, int packedLight, int packedOverlay) {
        }

        /** A block drawn by BlockRenderDispatcher.renderSingleBlock, with its pose. */
        public record BlockDraw(BlockState state, Matrix4f pose, int packedLight, int packedOverlay) {
        }

        /** Text drawn by Font.drawInBatch, with its pose. */
        public record TextDraw(String text, float x, float y, int color, Matrix4f pose) {
        }

        private final List<BufferBuilder> buffers = new ArrayList<>();
        private final List<ItemDraw> items = new ArrayList<>();
        private final List<BlockDraw> blocks = new ArrayList<>();
        private final List<TextDraw> texts = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            BufferBuilder builder = new BufferBuilder(renderType);
            buffers.add(builder);
            return builder;
        }

        public void recordItem(ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose, int packedLight, int packedOverlay) {
            items.add(new ItemDraw(stack, displayContext, new Matrix4f(pose), packedLight, packedOverlay));
        }

        public void recordBlock(BlockState state, Matrix4f pose, int packedLight, int packedOverlay) {
            blocks.add(new BlockDraw(state, new Matrix4f(pose), packedLight, packedOverlay));
        }

        public void recordText(String text, float x, float y, int color, Matrix4f pose) {
            texts.add(new TextDraw(text, x, y, color, new Matrix4f(pose)));
        }

        /** Every buffer handed out, in order, each with its render type and vertices. */
        public List<BufferBuilder> buffers() {
            return buffers;
        }

        /** The buffers handed out for a texture that drew at least one vertex. */
        public List<BufferBuilder> drawn(ResourceLocation texture) {
            return buffers.stream().filter(b -> b.renderType().texture().equals(Optional.of(texture)) && !b.vertices().isEmpty()).toList();
        }

        /** The textures that drew at least one vertex, in order. */
        public List<ResourceLocation> textures() {
            return buffers.stream().filter(b -> !b.vertices().isEmpty()).map(b -> b.renderType().texture()).flatMap(Optional::stream).distinct().toList();
        }

        public List<ItemDraw> items() {
            return items;
        }

        public List<BlockDraw> blocks() {
            return blocks;
        }

        public List<TextDraw> texts() {
            return texts;
        }
    }
}
