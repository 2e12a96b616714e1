/*
 * Checks how the parrot model draws a parrot sitting on a shoulder. A subclass counts the calls to
 * renderToBuffer while renderOnShoulder draws into a buffer. A young parrot must be drawn once
 * through renderToBuffer. An adult draws without that call, yet produces the same number of
 * vertices, so the two paths give the same geometry.
 */
package brirenor.improved.genetics.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import brirenor.improved.genetics.TestWorld;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ParrotModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ParrotModelMixinTest {
    /** A parrot model that counts the draws made through renderToBuffer (the mixin's path). */
    private static class CountingModel extends ParrotModel {
        int renderToBufferCalls;

        CountingModel() {
            // The model parts are baked from the vanilla parrot body layer, as a renderer would
            // build them.
            super(ParrotModel.createBodyLayer().bakeRoot());
        }

        @Override
        public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            renderToBufferCalls++;
            super.renderToBuffer(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }

    private static int drawOnShoulder(CountingModel model) {
        BufferBuilder buffer = new BufferBuilder(RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace("textures/entity/parrot/parrot_red_blue.png")));
        model.renderOnShoulder(new PoseStack(), buffer, 15728880, 0, 0.0F, 0.0F, 0.0F, 0.0F, 10);
        // The number of vertices written is the size of what was drawn, and is compared between
        // the two paths.
        return buffer.vertices().size();
    }

    @Test
    void aYoungParrotOnAShoulderIsDrawnOnceThroughTheMixin() {
        TestWorld.loader();
        CountingModel young = new CountingModel();
        // The young flag is set directly on the model and selects the path taken inside
        // renderOnShoulder.
        young.young = true;
        int youngVertices = drawOnShoulder(young);
        assertEquals(1, young.renderToBufferCalls);

        CountingModel adult = new CountingModel();
        adult.young = false;
        int adultVertices = drawOnShoulder(adult);
        assertEquals(0, adult.renderToBufferCalls);
        // A non-zero count shows that the adult path really draws, so the equality below is
        // meaningful.
        assertFalse(adultVertices == 0);
        assertEquals(adultVertices, youngVertices);
    }
}
