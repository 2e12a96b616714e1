package brirenor.improved.genetics.mob.model;

import brirenor.improved.genetics.mob.entity.Volcow;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * The eating angle is saved in prepareMobModel, which has partialTick, for setupAnim, which lacks
 * it.
 */
public class VolcowModel<T extends Entity> extends CowModel<Volcow> {
    private float headRotationAngleX;

    public VolcowModel(ModelPart root) {
        super(root);
    }

    /**
     * Lowers the head while the entity is eating.
     */
    @Override
    public void prepareMobModel(Volcow entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
        super.prepareMobModel(entityIn, limbSwing, limbSwingAmount, partialTick);
        // Scale 0 leaves the head at y 4; scale 1 drops it to 13.
        this.head.y = 4.0F + entityIn.getHeadEatPositionScale(partialTick) * 9.0F;
        this.headRotationAngleX = entityIn.getHeadEatAngleScale(partialTick);
    }

    /**
     * Simple rotate on the X axis to complete the effect of the head going down to eat.
     */
    @Override
    public void setupAnim(Volcow entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Set after super so the eating angle replaces the head pitch.
        this.head.xRot = this.headRotationAngleX;
    }
}
