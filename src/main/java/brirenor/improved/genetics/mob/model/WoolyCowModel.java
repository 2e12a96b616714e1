package brirenor.improved.genetics.mob.model;

import brirenor.improved.genetics.mob.entity.WoolyCow;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Holds the eating angle from prepareMobModel, which has partialTick, for setupAnim, which does
 * not.
 */
public class WoolyCowModel<T extends Entity> extends CowModel<WoolyCow> {
    private float headRotationAngleX;

    public WoolyCowModel(ModelPart root) {
        super(root);
    }

    /**
     * Lowers the head while the entity is eating.
     */
    @Override
    public void prepareMobModel(WoolyCow entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
        super.prepareMobModel(entityIn, limbSwing, limbSwingAmount, partialTick);
        // A scale of 0 keeps the head at y 4; 1 lowers it to 13.
        this.head.y = 4.0F + entityIn.getHeadEatPositionScale(partialTick) * 9.0F;
        this.headRotationAngleX = entityIn.getHeadEatAngleScale(partialTick);
    }

    /**
     * Simple rotate on the X axis to complete the effect of the head going down to eat.
     */
    @Override
    public void setupAnim(WoolyCow entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Comes after super so the eating angle overrides the head pitch.
        this.head.xRot = this.headRotationAngleX;
    }
}
