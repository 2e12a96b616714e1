/*
 * Draws a core model over a Genebot only while it is activated. It uses the vanilla helper, which
 * copies the parent model's pose and animation onto the core before drawing it with a cutout
 * texture. Whether an order has been given changes only the tint.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.Genebot;
import brirenor.improved.genetics.mob.model.GenebotModel;
import brirenor.improved.genetics.mob.model.LifeCoreModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;

public class LifeCoreLayer extends RenderLayer<Genebot, GenebotModel<Genebot>> {
    private static final ResourceLocation CORE_TEXTURE  = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/genebot/life_core.png");

    /**
     * Baked once from the LIFE_CORE layer and reposed from the Genebot model on every draw.
     */
    private final LifeCoreModel<Genebot> core;

    public LifeCoreLayer(RenderLayerParent<Genebot, GenebotModel<Genebot>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);

        this.core = new LifeCoreModel<>(modelSet.bakeLayer(ModModelLayers.LIFE_CORE));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLightIn, Genebot genebot, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch)  {
        if (genebot.isActivated()) {
            if (genebot.isOrderGiven()) {
                // -1 is opaque white, so the core texture's colours are left unchanged.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), core, CORE_TEXTURE, poseStack, bufferSource, packedLightIn, genebot, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
            } else {
                // Alpha 1 with red, green and blue at 0.7 scales each texture channel to 70%. A
                // channel at 255 draws at about 178, so the core stays dimmed until an order is
                // given.
                coloredCutoutModelCopyLayerRender(this.getParentModel(), core, CORE_TEXTURE, poseStack, bufferSource, packedLightIn, genebot, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, FastColor.ARGB32.colorFromFloat(1F, 0.7F, 0.7F, 0.7F));
            }
        }
    }
}
