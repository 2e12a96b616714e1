/*
 * Overlays a vanilla horse marking texture on chested horses such as donkeys and mules, chosen by
 * an integer gene. It reads the "markings" int from the entity's DNA attachment. The value goes
 * through Markings.byId and a lookup table to a texture. The parent model is then drawn again with
 * that texture in translucent mode. Entities with no DNA attachment, no int gene, or a marking
 * without a texture get nothing extra.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.google.common.collect.Maps;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import brirenor.improved.genetics.attachments.DNAData;
import brirenor.improved.genetics.attachments.ModDataAttachments;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.model.ChestedHorseModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.animal.horse.Markings;

public class ChestedHorseMarkingLayer<T extends AbstractChestedHorse> extends RenderLayer<T, ChestedHorseModel<T>> {

    /**
     * EnumMap keyed by every Markings constant. NONE maps to null on purpose, which the render
     * method reads as "draw no overlay".
     */
    private static final Map<Markings, ResourceLocation> LOCATION_BY_MARKINGS = Util.make(Maps.newEnumMap(Markings.class), map -> {
        map.put(Markings.NONE, null);
        map.put(Markings.WHITE, ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_markings_white.png"));
        map.put(Markings.WHITE_FIELD, ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_markings_whitefield.png"));
        map.put(Markings.WHITE_DOTS, ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_markings_whitedots.png"));
        map.put(Markings.BLACK_DOTS, ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_markings_blackdots.png"));
    });

    public ChestedHorseMarkingLayer(RenderLayerParent<T, ChestedHorseModel<T>> rendererIn) {
        super(rendererIn);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractChestedHorse livingEntity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible entities and entities without a DNA attachment are skipped before the
        // attachment is read.
        if (!livingEntity.isInvisible() && livingEntity.hasData(ModDataAttachments.DNA_DATA)){
            DNAData dna = livingEntity.getData(ModDataAttachments.DNA_DATA);
            CompoundTag tag = dna.additionalGenes();
            // Both the key and its type must match. A "markings" entry stored as anything other
            // than an int is ignored rather than converted.
            if (tag.contains("markings", Tag.TAG_INT)){
                ResourceLocation resourceLocation = LOCATION_BY_MARKINGS.get(Markings.byId(tag.getInt("markings")));
                if (resourceLocation != null && !livingEntity.isInvisible()) {
                    VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(resourceLocation));
                    // Reuses the parent model's current pose and animation, so the markings line
                    // up with the coat drawn underneath.
                    this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(livingEntity, 0.0F));
                }
            }
        }
    }
}
