/*
 * Takes over shoulder rendering for young parrot models. It poses and animates the model in the
 * ON_SHOULDER state, draws it, and cancels vanilla. Adult models set nothing and render through
 * vanilla's path.
 */
package brirenor.improved.genetics.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ParrotModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParrotModel.class)
public class ParrotModelMixin {
    @Inject(method = "renderOnShoulder(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFFI)V", at = @At(value = "HEAD"), cancellable = true)
    public void onRenderOnShoulder(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount, CallbackInfo ci) {
        ParrotModel parrotModel = (ParrotModel) (Object) this;
        if (parrotModel.young) {
            // prepare must run before setupAnim, since it sets up the model for the on-shoulder
            // state that the animation then adjusts.
            parrotModel.prepare(ParrotModel.State.ON_SHOULDER);
            parrotModel.setupAnim(ParrotModel.State.ON_SHOULDER, tickCount, limbSwing, limbSwingAmount, 0.0f, netHeadYaw, headPitch);
            parrotModel.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);
            // Cancelling stops vanilla from drawing the same parrot a second time.
            ci.cancel();
        }
    }
}
