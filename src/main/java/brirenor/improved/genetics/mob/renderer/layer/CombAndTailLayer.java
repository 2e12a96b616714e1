/*
 * Adds an extra comb and tail model to chickens whose DNA marks them as "exotic". It holds its own
 * baked model and texture. Each frame it checks the chicken's DNA attachment and, when the flag is
 * set, hands off to RenderLayer's model-copy helper. That helper copies the parent chicken model's
 * state into the extra model, animates it with the same inputs, and draws it with a cutout
 * texture.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.model.CombAndTailModel;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

public class CombAndTailLayer extends RenderLayer<Chicken, ChickenModel<Chicken>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/chicken/chicken_tail_and_comb.png");
    /**
     * Baked once from the registered model layer when the layer is built, then reused every frame.
     */
    private final CombAndTailModel<Chicken> combAndTailModel;

    public CombAndTailLayer(RenderLayerParent<Chicken, ChickenModel<Chicken>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        this.combAndTailModel = new CombAndTailModel<>(modelSet.bakeLayer(ModModelLayers.COMB_AND_TAIL));
    }


    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Chicken livingEntity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!livingEntity.isInvisible() && livingEntity.hasData(ModDataAttachments.DNA_DATA)){
            DNAData dna = livingEntity.getData(ModDataAttachments.DNA_DATA);
            // CompoundTag.getBoolean yields false for a missing key, so chickens whose genes lack
            // "exotic" draw no comb or tail.
            if (dna.additionalGenes().getBoolean("exotic")){
                // The final -1 has every bit set, which is opaque white, so the texture is drawn
                // untinted.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), this.combAndTailModel, TEXTURE, poseStack, bufferSource, packedLight, livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
            }
        }
    }
}
