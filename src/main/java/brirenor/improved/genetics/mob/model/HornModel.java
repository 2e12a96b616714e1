/*
 * Builds a sheep overlay whose only boxes sit in the head part and in its rotated "bone" child, on
 * a 32 by 16 texture. Each frame, prepareMobModel stores the eating head height and angle, and
 * setupAnim lets the quadruped base pose the head first, then replaces its pitch with the stored
 * angle. The stored field links the two calls, so prepareMobModel must run before setupAnim for
 * the current angle to be used.
 */
package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.Sheep;

/**
 * Sheep overlay model that renders only horn boxes on the head. The head follows the sheep's
 * eat-grass animation.
 */
public class HornModel<T extends Sheep> extends QuadrupedModel<T> {
    /**
     * Holds the eat angle from the last prepareMobModel call until setupAnim applies it.
     */
    private float headRotationAngleX;

    public HornModel(ModelPart root) {
        super(root, false, 8.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 10).addBox(3.0F, -1.0F, -7.5F, 4.0F, 3.0F, 3.0F)
                .texOffs(0, 10).addBox(-7.0F, -1.0F, -7.5F, 4.0F, 3.0F, 3.0F), PartPose.offset(0.0F, 6.0F, -8.0F));
        // The -1.5708 (about -π/2) z rotation turns the bone's boxes a quarter turn inside the
        // head's frame.
        head.addOrReplaceChild("bone", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2.0F, 3.0F, -4.5F, 7.0F, 4.0F, 6.0F)
                .texOffs(0, 0).addBox(-2.0F, -7.0F, -4.5F, 7.0F, 4.0F, 6.0F), PartPose.rotation(0.0F, 0.0F, -1.5708F));
        // Remaining parts are empty so the quadruped base can pose them safely.
        root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("right_front_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("left_front_leg", CubeListBuilder.create(), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 16);
    }

    @Override
    protected Iterable<ModelPart> headParts() {
        return ImmutableList.of(this.head);
    }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        // No body parts are listed, so the empty body and leg parts are never drawn.
        return ImmutableList.of();
    }

    @Override
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        super.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        // Lowers the head while eating: a scale of 0 keeps the default y of 6, and a scale of 1
        // gives 6 + 9 = 15.
        this.head.y = 6.0F + entity.getHeadEatPositionScale(partialTick) * 9.0F;
        this.headRotationAngleX = entity.getHeadEatAngleScale(partialTick);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after super so it overwrites the pitch the base derived from headPitch.
        this.head.xRot = this.headRotationAngleX;
    }
}
