/*
 * Builds a pig model whose whole shape is one head part holding two boxes on a 16 by 16 texture: a
 * flat 4 by 4 slab and, on top of it, an upright 4 by 6 plane of zero depth. The body and four
 * legs are created empty only because the QuadrupedModel constructor looks each of them up by
 * name. Posing comes from QuadrupedModel, so the flower turns with the head.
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
import net.minecraft.world.entity.animal.Pig;

/**
 * Only the head part carries geometry; every other quadruped part is empty.
 */
public class MudWithFlowerModel<T extends Pig> extends QuadrupedModel<T> {

    public MudWithFlowerModel(ModelPart root) {
        // The flag and numbers are QuadrupedModel's baby-rendering settings; since every visible
        // box sits in the head, only the head-related ones change what a young entity shows.
        super(root, false, 4.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // With the pose offset y 12, the slab spans y 7 to 8 and the plane y 1 to 7. The slab's
        // texture takes rows 0 to 4 (height 1 + depth 4), so the plane starts at row 5 and fills
        // rows 5 to 10 (height 6 + depth 0).
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.0F, -5.0F, -7.0F, 4.0F, 1.0F, 4.0F)
                .texOffs(0, 5).addBox(0.0F, -11.0F, -5.0F, 4.0F, 6.0F, 0.0F), PartPose.offset(0.0F, 12.0F, -6.0F));
        // An empty builder gives a part with no boxes; it exists only so the parent constructor
        // can find it.
        root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("right_hind_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("left_hind_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("right_front_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("left_front_leg", CubeListBuilder.create(), PartPose.ZERO);
        return LayerDefinition.create(mesh, 16, 16);
    }

    @Override
    protected Iterable<ModelPart> headParts() {
        // Only the head is listed, so the empty body and legs are never rendered.
        return ImmutableList.of(this.head);
    }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return ImmutableList.of();
    }
}
