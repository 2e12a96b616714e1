/*
 * Renders a volcano model and an animated, glowing lava model on each visible Volcow. The level
 * clock drives the lava: every ten game ticks the layer steps a frame counter that runs from 0 up
 * to 19 and back down, and that counter indexes the twenty lava textures. The counter, its
 * direction and the last step time live on the layer, so every Volcow drawn by this renderer shows
 * the same lava frame. The volcano uses the vanilla cutout helper, while the lava is posed by hand
 * so it can use an emissive render type.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.entity.Volcow;
import brirenor.improved.genetics.mob.model.VolcowLavaModel;
import brirenor.improved.genetics.mob.model.VolcowModel;
import brirenor.improved.genetics.mob.model.VolcowVolcanoModel;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class VolcanoLayer extends RenderLayer<Volcow, VolcowModel<Volcow>> {
    public static final ResourceLocation VOLCANO_TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcano.png");

    /**
     * Twenty frames, indexed 0 to 19; render keeps frame inside that range before indexing.
     */
    public static final ResourceLocation[] LAVA_TEXTURE = new ResourceLocation[]{ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_0.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_1.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_2.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_3.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_4.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_5.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_6.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_7.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_8.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_9.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_10.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_11.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_12.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_13.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_14.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_15.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_16.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_17.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_18.png"),
            ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/cow/volcow_lava/volcow_lava_19.png")};
    private final VolcowVolcanoModel<Volcow> volcano;
    private final VolcowLavaModel<Volcow> lava;

    public VolcanoLayer(RenderLayerParent<Volcow, VolcowModel<Volcow>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        this.volcano = new VolcowVolcanoModel<>(modelSet.bakeLayer(ModModelLayers.VOLCOW_VOLCANO));
        this.lava = new VolcowLavaModel<>(modelSet.bakeLayer(ModModelLayers.VOLCOW_LAVA));
    }

    /**
     * Current index into LAVA_TEXTURE, kept between 0 and 19 by the turn-around logic in render.
     */
    int frame = 0;
    /**
     * True while the animation runs back down from 19 toward 0.
     */
    boolean reverse = false;
    /**
     * The game time, in tens of ticks, of the last frame step.
     */
    long lastStep = 0;

    @Override
    public void render(PoseStack poseStack, MultiBufferSource multiBuffer, int packedLight, Volcow volcow, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // every 10 ticks step the lava frame, running forward then back through the textures
        long step = volcow.level().getGameTime() / 10;

        // The timer runs before the invisibility check, so invisible Volcows still advance the
        // animation. It reads the level's clock, so several Volcows in one frame step it once.
        if (step != lastStep) {
            if (!reverse) {
                this.frame++;
            } else {
                this.frame--;
            }

            // Going up, frame reaches 20 one step after 19 and is clamped back to 19 as the
            // direction flips. The sequence runs 18, 19, 19, 18, holding the top frame for two
            // steps.
            if (frame >= 20) {
                reverse = true;
                this.frame = 19;
            } else if (frame <= 0 && reverse) {
                reverse = false;
                frame = 0;
            }

            // A long frame that spans several tens of ticks still steps only once.
            lastStep = step;
        }

        if (!volcow.isInvisible()) {
            coloredCutoutModelCopyLayerRender(this.getParentModel(), volcano, VOLCANO_TEXTURE, poseStack, multiBuffer, packedLight, volcow, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
            // These three calls repeat what the cutout helper does for the volcano (copy the
            // parent pose, prepare, set up the animation), because the lava needs a different
            // render type.
            this.getParentModel().copyPropertiesTo(this.lava);
            this.lava.prepareMobModel(volcow, limbSwing, limbSwingAmount, partialTick);
            this.lava.setupAnim(volcow, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);


            // The eyes render type draws the texture emissively, so the lava glows whatever the
            // surrounding light.
            VertexConsumer vertexConsumer = multiBuffer.getBuffer(RenderType.eyes(LAVA_TEXTURE[this.frame]));
            // 0xf00000 packs full sky light with zero block light. The overlay coordinates, taken
            // with no white flash, still carry the hurt tint, and -1 leaves the colours untinted.
            this.lava.renderToBuffer(poseStack, vertexConsumer, 0xf00000, LivingEntityRenderer.getOverlayCoords(volcow, 0.0F), -1);
        }
    }
}
