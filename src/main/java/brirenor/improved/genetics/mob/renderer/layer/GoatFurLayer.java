/*
 * Tints a fur texture over goats by a dye-color gene. It reads the "color" int from the goat's DNA
 * attachment and converts it through DyeColor.byId. Sheep.getColor then gives the same packed
 * color sheep wool uses. The parent goat model is redrawn with the fur texture in translucent mode
 * and that color as its tint. Goats without the attachment or the int gene show only their base
 * texture.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import net.minecraft.client.model.GoatModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.item.DyeColor;

public class GoatFurLayer extends RenderLayer<Goat, GoatModel<Goat>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/goat/goat_fur.png");

    public GoatFurLayer(RenderLayerParent<Goat, GoatModel<Goat>> rendererIn) {
        super(rendererIn);
    }


    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Goat goat, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible goats and goats with no DNA attachment are skipped before any data is read.
        if (!goat.isInvisible() && goat.hasData(ModDataAttachments.DNA_DATA)){
            DNAData dna = goat.getData(ModDataAttachments.DNA_DATA);
            CompoundTag tag = dna.additionalGenes();
            // Only an int-typed "color" entry counts; any other type or a missing key leaves the
            // goat undyed.
            if (tag.contains("color", Tag.TAG_INT)){
                int color = Sheep.getColor(DyeColor.byId(tag.getInt("color")));
                VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(TEXTURE));
                // Uses the overload that takes a color, so the fur texture is multiplied by the
                // dye tint rather than drawn in its own colors.
                this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(goat, 0.0F), color);
            }
        }
    }

}
