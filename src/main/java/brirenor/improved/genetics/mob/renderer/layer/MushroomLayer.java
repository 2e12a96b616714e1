/*
 * Layer for the cluckshroom that places mushrooms on a chicken-model body. The entity's
 * cluckshroom type selects the red or the brown texture. The shared LayerRenderer helper then
 * draws a MushroomModel together with the parent chicken model and this frame's pose arguments.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.matrix.MatrixStack;

import brirenor.improved.genetics.mob.entity.CluckshroomEntity;
import brirenor.improved.genetics.mob.model.MushroomModel;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.ChickenModel;
import net.minecraft.entity.passive.MooshroomEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MushroomLayer extends LayerRenderer<CluckshroomEntity, ChickenModel<CluckshroomEntity>> {
    private static final ResourceLocation RED_TEXTURE = new ResourceLocation("improved_genetics", "textures/entity/cluckshroom/red_mushroom.png");
    private static final ResourceLocation BROWN_TEXTURE = new ResourceLocation("improved_genetics", "textures/entity/cluckshroom/brown_mushroom.png");
    /**
     * One model is shared by every cluckshroom drawn through this layer; only the texture differs
     * between types.
     */
    private final MushroomModel<CluckshroomEntity> mushroomModel = new MushroomModel();


    public MushroomLayer(IEntityRenderer<CluckshroomEntity, ChickenModel<CluckshroomEntity>> rendererIn) {
        super(rendererIn);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn, CluckshroomEntity entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The type is compared by identity against the two mooshroom types; any other value,
        // including null, draws nothing.
        if (entitylivingbaseIn.getCluckshroomType() == MooshroomEntity.Type.RED) {
            // The three trailing 1.0 values are the red, green and blue colour multipliers, which
            // leave the texture colours unchanged.
            func_229140_a_(func_215332_c(), mushroomModel, RED_TEXTURE, matrixStackIn, bufferIn, packedLightIn, entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, 1.0F, 1.0F, 1.0F);
        } else if (entitylivingbaseIn.getCluckshroomType() == MooshroomEntity.Type.BROWN) {
            func_229140_a_(func_215332_c(), mushroomModel, BROWN_TEXTURE, matrixStackIn, bufferIn, packedLightIn, entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, 1.0F, 1.0F, 1.0F);
        }
    }
}
