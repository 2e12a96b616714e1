/*
 * Client-side renderer for the baby parrot mob. It draws a BabyParrotModel with a 0.3 shadow and
 * picks the texture by indexing a five-entry table with the entity's variant number. It also
 * supplies an animation float built from two interpolated entity fields. The shoulder layer reads
 * the same texture table, so the order of its entries is shared by both.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.entity.BabyParrotEntity;
import brirenor.improved.genetics.mob.model.BabyParrotModel;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BabyParrotRenderer extends MobRenderer<BabyParrotEntity, BabyParrotModel> {
   /**
    * The variant number is the index, so only 0 to 4 are valid; any other value throws
    * ArrayIndexOutOfBoundsException here and in BabyParrotLayer.
    */
   public static final ResourceLocation[] PARROT_TEXTURES = new ResourceLocation[]{new ResourceLocation("improved_genetics", "textures/entity/baby_parrot/baby_parrot_red_blue.png"), new ResourceLocation("improved_genetics", "textures/entity/baby_parrot/baby_parrot_blue.png"), new ResourceLocation("improved_genetics", "textures/entity/baby_parrot/baby_parrot_green.png"), new ResourceLocation("improved_genetics", "textures/entity/baby_parrot/baby_parrot_yellow_blue.png"), new ResourceLocation("improved_genetics", "textures/entity/baby_parrot/baby_parrot_grey.png")};

   public BabyParrotRenderer(EntityRendererManager renderManagerIn) {
      super(renderManagerIn, new BabyParrotModel(), 0.3F);
   }

   public ResourceLocation func_110775_a(BabyParrotEntity entity) {
      return PARROT_TEXTURES[entity.func_191998_ds()];
   }

   public float func_77044_a(BabyParrotEntity livingBase, float partialTicks) {
      float f = MathHelper.func_219799_g(partialTicks, livingBase.field_192011_bE, livingBase.field_192008_bB);
      float f1 = MathHelper.func_219799_g(partialTicks, livingBase.field_192010_bD, livingBase.field_192009_bC);
      // Each lerp blends two stored values by partialTicks. Since sine lies in [-1, 1], the result
      // lies between 0 and 2·f1; for example, f1 = 0.5 gives a value from 0 to 1.
      return (MathHelper.func_76126_a(f) + 1.0F) * f1;
   }
}
