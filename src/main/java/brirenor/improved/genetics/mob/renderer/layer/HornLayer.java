/*
 * Draws horns on sheep as part of entity rendering. The parent sheep renderer calls render every
 * frame, which skips invisible sheep and sheep without the gene, then copies the parent model's
 * pose onto one horn model, baked at construction, and draws it with a fixed texture.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.model.HornModel;

import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

/**
 * Adds horns to sheep whose DNA attachment carries the "horned" gene. The horns follow the
 * sheep's head, eat-grass animation included.
 */
public class HornLayer extends RenderLayer<Sheep, SheepModel<Sheep>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/sheep/sheep_horn.png");

    private final HornModel<Sheep> hornModel;

    public HornLayer(RenderLayerParent<Sheep, SheepModel<Sheep>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        // Baked once per layer and reused for every sheep; its pose is overwritten on each render
        // call, so it keeps no per-sheep state.
        this.hornModel = new HornModel<>(modelSet.bakeLayer(ModModelLayers.HORN));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Sheep sheep, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible sheep get no horns; a sheep without a DNA attachment is skipped, not read.
        if (!sheep.isInvisible() && sheep.hasData(ModDataAttachments.DNA_DATA)) {
            DNAData dna = sheep.getData(ModDataAttachments.DNA_DATA);
            // CompoundTag.getBoolean returns false when the key is absent, so DNA without a
            // "horned" entry draws nothing.
            if (dna.additionalGenes().getBoolean("horned")) {
                // Copies the parent model's properties, animates the horn model, then draws it in
                // cutout mode; -1 is opaque white, leaving the texture untinted.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), this.hornModel, TEXTURE, poseStack, bufferSource, packedLight, sheep, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
            }
        }
    }
}
