/*
 * Player layer that draws baby parrots perched on the shoulders. The stored entity NBT of each
 * shoulder is checked for the baby parrot type. A match is drawn with a model held by the layer
 * and a texture from BabyParrotRenderer's table, chosen by the saved Variant.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.model.BabyParrotModel;
import brirenor.improved.genetics.mob.renderer.BabyParrotRenderer;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BabyParrotLayer<T extends PlayerEntity> extends LayerRenderer<T, PlayerModel<T>> {
   private final BabyParrotModel parrotModel = new BabyParrotModel();

   public BabyParrotLayer(IEntityRenderer<T, PlayerModel<T>> rendererIn) {
      super(rendererIn);
   }

   public void func_225628_a_(MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn, T entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // The left shoulder is drawn first, then the right; each call reads its own NBT, so either,
      // both or neither parrot may show.
      this.renderParrot(matrixStackIn, bufferIn, packedLightIn, entitylivingbaseIn, limbSwing, limbSwingAmount, netHeadYaw, headPitch, true);
      this.renderParrot(matrixStackIn, bufferIn, packedLightIn, entitylivingbaseIn, limbSwing, limbSwingAmount, netHeadYaw, headPitch, false);
   }

   private void renderParrot(MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn, T entitylivingbaseIn, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch, boolean leftShoulderIn) {
      CompoundNBT compoundnbt = leftShoulderIn ? entitylivingbaseIn.func_192023_dk() : entitylivingbaseIn.func_192025_dl();
      // The id string is resolved to an entity type. An empty or unknown id gives an empty
      // Optional and nothing is drawn; any type other than the baby parrot is filtered out the
      // same way.
      EntityType.func_220327_a(compoundnbt.func_74779_i("id")).filter((entityType) -> {
         return entityType == ModEntityTypes.BABY_PARROT.get();
      }).ifPresent((parrot) -> {
         // This push and the matching pop keep one shoulder's translation from leaking into the
         // other shoulder or into later layers.
         matrixStackIn.func_227860_a_();
         // Shifts by 0.4 for the left shoulder or -0.4 for the right, and vertically by -1.3 when
         // func_213453_ef is true, otherwise by -1.5.
         matrixStackIn.func_227861_a_(leftShoulderIn ? (double)0.4F : (double)-0.4F, entitylivingbaseIn.func_213453_ef() ? (double)-1.3F : -1.5D, (double)0.0F);
         // Variant reads as 0 when the key is absent; a stored value outside 0 to 4 throws
         // ArrayIndexOutOfBoundsException.
         IVertexBuilder ivertexbuilder = bufferIn.getBuffer(this.parrotModel.func_228282_a_(BabyParrotRenderer.PARROT_TEXTURES[compoundnbt.func_74762_e("Variant")]));
         this.parrotModel.renderOnShoulder(matrixStackIn, ivertexbuilder, packedLightIn, OverlayTexture.field_229196_a_, limbSwing, limbSwingAmount, netHeadYaw, headPitch, entitylivingbaseIn.field_70173_aa);
         matrixStackIn.func_227865_b_();
      });
   }
}
