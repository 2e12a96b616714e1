/*
 * Renders a muddy pig with the vanilla pig model. The base skin switches between a wet and a dried
 * mud texture according to the entity's isDry flag. A saddle layer and a mud-with-flower layer are
 * drawn on top.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.entity.MuddyPigEntity;
import brirenor.improved.genetics.mob.renderer.layer.MudWithFlowerLayer;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.SaddleLayer;
import net.minecraft.client.renderer.entity.model.PigModel;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MuddyPigRenderer extends MobRenderer<PigEntity, PigModel<PigEntity>> {
   private static final ResourceLocation MUDDY_PIG_TEXTURE = new ResourceLocation("improved_genetics", "textures/entity/muddy_pig/muddy_pig.png");
   private static final ResourceLocation DRIED_MUDDY_PIG_TEXTURE = new ResourceLocation("improved_genetics", "textures/entity/muddy_pig/muddy_pig_dried.png");


   public MuddyPigRenderer(EntityRendererManager renderManagerIn) {
      super(renderManagerIn, new PigModel(), 0.7F);
      // The saddle uses a second pig model inflated by 0.5 with the vanilla saddle texture, so it
      // sits just outside the body.
      this.func_177094_a(new SaddleLayer(this, new PigModel(0.5F), new ResourceLocation("textures/entity/pig/pig_saddle.png")));
      this.func_177094_a(new MudWithFlowerLayer(this));
   }

   public ResourceLocation func_110775_a(PigEntity entity) {
      // The renderer is typed for any PigEntity, but this cast needs a MuddyPigEntity; a plain pig
      // passed here throws ClassCastException.
      if(((MuddyPigEntity) entity).isDry()){
         return DRIED_MUDDY_PIG_TEXTURE;
      } else {
         return MUDDY_PIG_TEXTURE;
      }
   }
}
