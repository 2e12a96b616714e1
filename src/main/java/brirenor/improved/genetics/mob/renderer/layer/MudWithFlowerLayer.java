/*
 * Reads a pig's MuddyData attachment to choose which overlay passes to add on top of the pig
 * renderer. The mud pass redraws the pig's own model with a wet or dried skin. The flower pass
 * poses a separate model from the pig's current pose. Both use a tint of -1, so the textures stay
 * uncoloured. An invisible pig, a missing attachment or a CLEAN state draws nothing.
 */
package brirenor.improved.genetics.mob.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.attachments.MuddyData;
import brirenor.improved.genetics.mob.ModModelLayers;
import brirenor.improved.genetics.mob.model.MudWithFlowerModel;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

/**
 * Draws mud over pigs that are muddy (wet texture) or dried (dried texture), and, on a flowered
 * muddy or dried pig, the flower on its head. Clean pigs get nothing.
 */
public class MudWithFlowerLayer extends RenderLayer<Pig, PigModel<Pig>> {
    private static final ResourceLocation MUDDY_PIG_TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/muddy_pig/muddy_pig.png");
    private static final ResourceLocation DRIED_MUDDY_PIG_TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/muddy_pig/muddy_pig_dried.png");
    private static final ResourceLocation FLOWER_TEXTURE = ResourceLocation.fromNamespaceAndPath("improved_genetics", "textures/entity/muddy_pig/mud_with_flower.png");

    /**
     * Baked once from its model layer when the layer is built, then reused for every pig and every
     * frame.
     */
    private final MudWithFlowerModel<Pig> flowerModel;

    public MudWithFlowerLayer(RenderLayerParent<Pig, PigModel<Pig>> rendererIn, EntityModelSet modelSet) {
        super(rendererIn);
        this.flowerModel = new MudWithFlowerModel<>(modelSet.bakeLayer(ModModelLayers.MUD_WITH_FLOWER));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, Pig pig, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Presence is checked first, so a pig without the attachment is skipped rather than read.
        if (pig.isInvisible() || !pig.hasData(ModDataAttachments.MUDDY_DATA))
            return;
        MuddyData muddyData = pig.getData(ModDataAttachments.MUDDY_DATA);
        MuddyData.MuddyState state = muddyData.muddyState();
        // Past this point the state is either DRY or any other non-clean state, and every non-DRY
        // state gets the wet texture.
        if (state == MuddyData.MuddyState.CLEAN)
            return;
        // The mud texture covers the pig's own model, already posed for this frame.
        ResourceLocation mud = state == MuddyData.MuddyState.DRY ? DRIED_MUDDY_PIG_TEXTURE : MUDDY_PIG_TEXTURE;
        renderColoredCutoutModel(this.getParentModel(), mud, poseStack, bufferSource, packedLight, pig, -1);
        if (muddyData.flowered()) {
            // The copy render first hands the pig model's pose to the flower model and then runs
            // its animation with the same inputs, so the flower follows the head.
            coloredCutoutModelCopyLayerRender(this.getParentModel(), this.flowerModel, FLOWER_TEXTURE, poseStack, bufferSource, packedLight, pig, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
        }
    }
}
