/*
 * Overlay for the volcow that draws an animated lava model over its body. A frame counter cycles
 * through twenty lava textures, stepping forward to the last frame and then back to the first. The
 * entity's lava level is passed to the model before drawing. The counter lives in the layer
 * instance, not in the entity, so every volcow drawn through this layer shares one frame and every
 * render call advances it. Each draw builds a fresh render type bound to the current frame's
 * texture.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import brirenor.improved.genetics.mob.entity.VolcowEntity;
import brirenor.improved.genetics.mob.model.VolcowLavaModel;
import brirenor.improved.genetics.mob.model.VolcowModel;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderState;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LavaLayer extends LayerRenderer<VolcowEntity, VolcowModel<VolcowEntity>> {
    /**
     * Twenty frames indexed by i; the stepping logic below keeps i within 0 to 19.
     */
    public static final ResourceLocation[] TEXTURE = new ResourceLocation[]{
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_0.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_1.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_2.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_3.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_4.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_5.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_6.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_7.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_8.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_9.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_10.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_11.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_12.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_13.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_14.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_15.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_16.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_17.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_18.png"),
            new ResourceLocation("improved_genetics", "textures/entity/volcow/volcow_lava/volcow_lava_19.png")};


    /**
     * One model instance is reused for every entity, and its lava level is overwritten before each
     * draw.
     */
    private VolcowLavaModel<VolcowEntity> lava = new VolcowLavaModel();

    public LavaLayer(IEntityRenderer<VolcowEntity, VolcowModel<VolcowEntity>> rendererIn) {
        super(rendererIn);
    }
    /**
     * i is the current frame, reverse is the stepping direction, and second counts the render
     * calls left until the next step.
     */
    int i = 0;
    boolean reverse = false;
    int second = 40;

    @Override
    public void func_225628_a_(MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn, VolcowEntity entityIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // step the lava texture frame back and forth every 40 renders
        second--;
        // After 40 calls the frame moves by one and the countdown restarts.
        if(second <= 0){
            if(!reverse){
                i++;
            } else {
                i--;
            }
            // Going forward, 19 becomes 20, is clamped back to 19 and the direction flips, so
            // frame 19 holds for two steps. Frame 0 holds for one step. A full cycle is 39 steps,
            // which is 1,560 calls.
            if(i >= 20){
                reverse = true;
                i = 19;
            } else if(i <= 0){
                if(reverse){
                    reverse = false;
                    i = 0;
                }
            }
            second = 40;
        }
        lava.setLavaLevel(entityIn.getLavaLevel());
        // Nothing is drawn while func_82150_aj returns true, but the frame counter has still
        // advanced above.
        if (!entityIn.func_82150_aj()) {
            // The parent model passes its state to the lava model, which is then animated with the
            // same arguments so the lava follows the body's pose.
            this.func_215332_c().func_217111_a(this.lava);
            this.lava.func_212843_a_(entityIn, limbSwing, limbSwingAmount, partialTicks);
            this.lava.func_225597_a_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            RenderType RENDER_TYPE = getLavas(TEXTURE[i]);
            IVertexBuilder ivertexbuilder = bufferIn.getBuffer(RENDER_TYPE);
            // A fixed packed-light value replaces packedLightIn, so the light handed to this layer
            // does not affect the lava. The overlay is taken from the entity with a second
            // argument of 0, and colour and alpha are all 1.
            this.lava.func_225598_a_(matrixStackIn, ivertexbuilder, 15728640, LivingRenderer.func_229117_c_(entityIn, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }

    }

    /**
     * Builds a new RenderType on every call, using quad draw mode 7 and a buffer size of 256. The
     * texture is bound with blur and mipmapping both off.
     */
    public static RenderType getLavas(ResourceLocation locationIn) {
        RenderState.TextureState renderstate$texturestate = new RenderState.TextureState(locationIn, false, false);
        return RenderType.func_228633_a_("lavas", DefaultVertexFormats.field_227849_i_, 7, 256, false, true, RenderType.State.func_228694_a_().func_228724_a_(renderstate$texturestate).func_228728_a_(false));
    }
}
