/*
 * Builds and poses a one-cube model for Genebot entities on an 8 by 8 texture, with that cube as
 * the only body part. The constructor finds the part by the name createBodyLayer gives it. Each
 * frame, setupAnim has the cube follow the entity's head yaw and pitch, or holds it at a fixed
 * tilt while the entity reports it is connected.
 */
package brirenor.improved.genetics.mob.model;

import com.google.common.collect.ImmutableList;

import brirenor.improved.genetics.mob.entity.Genebot;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LifeCoreModel<T extends Genebot> extends AgeableListModel<T> {
    private final ModelPart core;

    public LifeCoreModel(ModelPart root) {
        // The name must match the child registered in createBodyLayer, or the lookup fails.
        this.core = root.getChild("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("core", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -6.0F, -3.0F, 2.0F, 2.0F, 1.0F), PartPose.offset(0.5F, 15.0F, -0.5F));
        return LayerDefinition.create(mesh, 8, 8);
    }

    @Override
    protected Iterable<ModelPart> headParts() {
        return ImmutableList.of();
    }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return ImmutableList.of(this.core);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isConnected()) {
            // Degrees become radians, e.g. a yaw of 90 gives about 1.571; zRot is left untouched
            // on this branch and keeps its last value.
            this.core.yRot = netHeadYaw * ((float) Math.PI / 180F);
            this.core.xRot = headPitch * ((float) Math.PI / 180F);
        } else {
            // -0.4363 rad is about -25 degrees, a fixed forward tilt that ignores where the entity
            // looks.
            this.core.xRot = -0.4363F;
            this.core.yRot = 0.0F;
            this.core.zRot = 0.0F;
        }
    }
}
