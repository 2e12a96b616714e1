/*
 * Adds a horn model to visible llamas whose DNA attachment flags them as horned. Each frame the
 * vanilla copy-and-render helper reposes the horn from the llama model. Llamas without the
 * attachment, or without the flag, get nothing drawn by this layer.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.model.LlamaHornModel;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Llama;

public class LlamaHornLayer extends RenderLayer<Llama, LlamaModel<Llama>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/llama/llama_horn.png");

    /**
     * Baked once from the LLAMA_HORN layer when the renderer is built.
     */
    private final LlamaHornModel<Llama> hornModel;

    public LlamaHornLayer(RenderLayerParent<Llama, LlamaModel<Llama>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        this.hornModel = new LlamaHornModel<>(modelSet.bakeLayer(ModModelLayers.LLAMA_HORN));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Llama llama, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Checking hasData first means getData runs only on llamas that already carry DNA data,
        // and invisible llamas skip the horn entirely.
        if (!llama.isInvisible() && llama.hasData(ModDataAttachments.DNA_DATA)) {
            DNAData dna = llama.getData(ModDataAttachments.DNA_DATA);
            // Only the "horned" entry of the additional genes decides whether a horn is drawn; no
            // other gene is read here.
            if (dna.additionalGenes().getBoolean("horned")) {
                // -1 draws the horn texture untinted.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), hornModel, TEXTURE, poseStack, bufferSource, packedLight, llama, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
            }
        }
    }
}
