/*
 * Draws a vanilla sheep model over the bare sheared-sheep skin, with wool and horns added as
 * separate layers on top of it.
 */
package brirenor.improved.genetics.mob.renderer;

import brirenor.improved.genetics.mob.renderer.layer.HornLayer;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.SheepWoolLayer;
import net.minecraft.client.renderer.entity.model.SheepModel;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HornedSheepRenderer extends MobRenderer<SheepEntity, SheepModel<SheepEntity>> {
    /**
     * The base skin is always the sheared texture, and SheepWoolLayer decides whether wool shows
     * over it.
     */
    private static final ResourceLocation SHEARED_SHEEP_TEXTURE = new ResourceLocation("textures/entity/sheep/sheep.png");

    public HornedSheepRenderer(EntityRendererManager renderManagerIn) {
        super(renderManagerIn, new SheepModel<>(), 0.7F);
        // Layers run in the order they are added, so the wool is drawn before the horns.
        this.func_177094_a(new SheepWoolLayer(this));
        this.func_177094_a(new HornLayer(this));
     }

    public ResourceLocation func_110775_a(SheepEntity entity) {
        return SHEARED_SHEEP_TEXTURE;
    }
}
