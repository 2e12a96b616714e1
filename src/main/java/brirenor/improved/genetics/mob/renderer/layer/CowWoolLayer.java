/*
 * Draws the wool of an unsheared, visible WoolyCow in two passes. Both passes pick a texture by
 * the cow's variant id. The first redraws the parent cow model with a translucent wool texture.
 * The second draws a separate baked wool model with its own cutout texture, posed and animated to
 * match the parent. The two texture arrays are indexed in parallel, with one entry per supported
 * variant.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.WoolyCow;
import brirenor.improved.genetics.mob.model.CowWoolModel;
import brirenor.improved.genetics.mob.model.WoolyCowModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class CowWoolLayer extends RenderLayer<WoolyCow, WoolyCowModel<WoolyCow>> {
    /**
     * Index 0 is brown and index 1 is black. It is also the fallback for variant ids past the end.
     */
    private static final ResourceLocation[] COW_WOOL_TEXTURES = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/wooly_cow/cow_wool_brown.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/wooly_cow/cow_wool_black.png")
    };
    private static final ResourceLocation[] COW_WOOL_LAYER_TEXTURES = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/wooly_cow/cow_wool_brown_layer.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/wooly_cow/cow_wool_black_layer.png")
    };
    /**
     * Baked from the wool model layer in the constructor. It is given the parent's pose in every
     * frame through the copy-render helper.
     */
    private final CowWoolModel<WoolyCow> woolModel;

    public CowWoolLayer(RenderLayerParent<WoolyCow, WoolyCowModel<WoolyCow>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        this.woolModel = new CowWoolModel<>(modelSet.bakeLayer(ModModelLayers.COW_WOOL));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, WoolyCow woolyCow, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Sheared or invisible cows show no wool in either pass.
        if (!woolyCow.isInvisible() && !woolyCow.isSheared()) {
            int id = woolyCow.getVariant().getId();
            // Ids at or beyond the array length fall back to index 0: a variant with id 2 uses the
            // brown texture.
            int woolTextureId = id >= COW_WOOL_TEXTURES.length ? 0 : id;
            // Computed apart from the line above, so the two arrays can differ in length without
            // either index going out of bounds.
            int woolLayerTextureId = id >= COW_WOOL_LAYER_TEXTURES.length ? 0 : id;
            VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucent(COW_WOOL_TEXTURES[woolTextureId]));
            // The first pass paints wool straight onto the cow's own model surface.
            this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, LivingEntityRenderer.getOverlayCoords(woolyCow, 0.0F));
            // The second pass draws the separate wool model, tinted -1 (opaque white, no tint), on
            // top of the first.
            coloredCutoutModelCopyLayerRender(this.getParentModel(), this.woolModel, COW_WOOL_LAYER_TEXTURES[woolLayerTextureId], poseStack, bufferSource, packedLight, woolyCow, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
        }
    }
}
