/*
 * Defines and animates a small biped robot mesh on a 64 by 32 texture. createBodyLayer builds the
 * part tree, and the constructor looks the parts up again by the same names, so the two must stay
 * in step. Each frame setupAnim poses the head from the entity's activation and connection flags
 * and swings legs and arms from the limb swing values through triangleWave. translateToHand reuses
 * the same root-then-arm transforms to place held items.
 */
package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.PoseStack;

import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Small robot model whose head and left arm pose depend on activation and connection state. Every
 * part hangs off one root part, "model", which is the only part rendered.
 */
public class GenebotModel<T extends Genebot> extends AgeableListModel<T> implements ArmedModel {
    private final ModelPart model;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * The root must contain "model" with these five children, as createBodyLayer builds it; "body"
     * is not stored because it is never posed and is drawn through "model".
     */
    public GenebotModel(ModelPart root) {
        this.model = root.getChild("model");
        this.head = this.model.getChild("head");
        this.rightArm = this.model.getChild("right_arm");
        this.leftArm = this.model.getChild("left_arm");
        this.rightLeg = this.model.getChild("right_leg");
        this.leftLeg = this.model.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // "model" carries no boxes, only an offset, so every child's offset below is measured from
        // (0.5, 17, 0).
        PartDefinition model = root.addOrReplaceChild("model", CubeListBuilder.create(), PartPose.offset(0.5F, 17.0F, 0.0F));
        model.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 12).addBox(-4.0F, -3.0F, -2.0F, 8.0F, 4.0F, 4.0F)
                .texOffs(17, 0).addBox(-3.0F, 1.0F, -1.5F, 6.0F, 2.0F, 3.0F)
                .texOffs(16, 20).addBox(-1.5F, -5.0F, -2.0F, 3.0F, 2.0F, 3.0F), PartPose.offset(0.0F, 1.0F, 0.0F));
        model.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0F, -7.0F, -2.5F, 6.0F, 7.0F, 5.0F)
                .texOffs(24, 15).addBox(-1.0F, -3.0F, -3.5F, 2.0F, 3.0F, 1.0F), PartPose.offset(0.0F, -2.0F, -0.5F));
        model.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(8, 20).addBox(0.0F, -1.0F, -1.0F, 2.0F, 9.0F, 2.0F), PartPose.offset(4.0F, -1.0F, 0.0F));
        model.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(0, 20).addBox(-2.0F, -1.0F, -1.0F, 2.0F, 9.0F, 2.0F), PartPose.offset(-4.0F, -1.0F, 0.0F));
        model.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(22, 5).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F), PartPose.offset(1.5F, 4.0F, 0.0F));
        model.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(20, 10).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F), PartPose.offset(-1.5F, 4.0F, 0.0F));
        // Texture is 64 by 32; the texture offsets above fall inside it.
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    protected Iterable<ModelPart> headParts() {
        // No part is listed as a head part; the head is drawn only as a child of "model" through
        // bodyParts.
        return ImmutableList.of();
    }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return ImmutableList.of(this.model);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // There are three head states. Inactive pitches the head by 0.4363 rad (about 25°), and
        // connected pitches it by -0.4363. Active but unconnected follows the look angles,
        // converted from degrees by π/180, so a netHeadYaw of 90 becomes 1.5708 rad.
        if (!entity.isActivated()) {
            setRotationAngle(this.head, 0.4363F, 0.0F, 0.0F);
        } else if (!entity.isConnected()) {
            this.head.yRot = netHeadYaw * 0.017453292F;
            this.head.xRot = headPitch * 0.017453292F;
        } else {
            setRotationAngle(this.head, -0.4363F, 0.0F, 0.0F);
        }

        // The legs use opposite signs of one wave, so they swing in antiphase with an amplitude of
        // 1.5 rad times limbSwingAmount; at limbSwingAmount 0 both rest at 0.
        this.leftLeg.xRot = -1.5F * triangleWave(limbSwing, 13.0F) * limbSwingAmount;
        this.rightLeg.xRot = 1.5F * triangleWave(limbSwing, 13.0F) * limbSwingAmount;
        this.leftLeg.yRot = 0.0F;
        this.rightLeg.yRot = 0.0F;

        // When connected, the left arm is held fixed at -1.309 rad (about -75°). Otherwise it
        // swings in step with the right leg and against the right arm.
        if (entity.isConnected()) {
            setRotationAngle(this.leftArm, -1.309F, 0.0F, 0.0F);
        } else {
            this.leftArm.xRot = 1.5F * triangleWave(limbSwing, 13.0F) * limbSwingAmount;
            this.leftArm.yRot = 0.0F;
        }
        // The right arm uses the left leg's sign, so arms and legs on opposite sides move
        // together.
        this.rightArm.xRot = -1.5F * triangleWave(limbSwing, 13.0F) * limbSwingAmount;
        this.rightArm.yRot = 0.0F;
    }

    /**
     * Moves the pose to the given arm's pivot (through the root part), so a held item follows the
     * arm.
     */
    @Override
    public void translateToHand(HumanoidArm side, PoseStack poseStack) {
        // The root transform goes first because the arm offsets are relative to "model".
        this.model.translateAndRotate(poseStack);
        (side == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).translateAndRotate(poseStack);
    }

    /**
     * All three angles are overwritten, so a pose set here also clears any earlier zRot.
     */
    private static void setRotationAngle(ModelPart modelPart, float x, float y, float z) {
        modelPart.xRot = x;
        modelPart.yRot = y;
        modelPart.zRot = z;
    }

    private static float triangleWave(float limbPos, float period) {
        // Gives a triangle wave from 1 to -1 and back over one period for limbPos ≥ 0. With period
        // 13: limbPos 0 gives (6.5-3.25)/3.25 = 1, 3.25 gives 0, and 6.5 gives -1.
        return (Math.abs(limbPos % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
    }
}
