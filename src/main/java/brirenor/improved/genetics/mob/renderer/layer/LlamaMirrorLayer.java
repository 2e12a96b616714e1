/*
 * Draws an extra textured model over visible llamas whose variant id lies past the vanilla ids,
 * taking the texture from the additional variant list. Vanilla variants, and ids beyond the end of
 * that list, draw nothing from this layer.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.AdditionalVariants;
import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.model.LlamaMirrorModel;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.animal.horse.Llama;

public class LlamaMirrorLayer extends RenderLayer<Llama, LlamaModel<Llama>> {
    /**
     * Baked once from the LLAMA_MIRROR layer and reposed from the llama model on every draw.
     */
    private final LlamaMirrorModel<Llama> mirrorModel;

    public LlamaMirrorLayer(RenderLayerParent<Llama, LlamaModel<Llama>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        this.mirrorModel = new LlamaMirrorModel<>(modelSet.bakeLayer(ModModelLayers.LLAMA_MIRROR));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Llama llama, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!llama.isInvisible()) {
            int variant = llama.getVariant().getId();

            // ids above the vanilla range map onto the additional variants
            if (variant > 3 && variant <= (3 + AdditionalVariants.ADDITIONAL_LLAMA_VARIANTS.size())) {
                // Id 4 maps to list index 0. With two additional variants, ids 4 and 5 pick
                // indices 0 and 1, while id 6 fails the bound check, so get never goes out of
                // range.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), mirrorModel, AdditionalVariants.ADDITIONAL_LLAMA_VARIANTS.get(variant - 4).resourceLocation, poseStack, bufferSource, packedLight, llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
            }
        }
    }
}
