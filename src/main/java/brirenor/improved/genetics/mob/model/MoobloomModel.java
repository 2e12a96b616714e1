package brirenor.improved.genetics.mob.model;

import brirenor.improved.genetics.mob.entity.Moobloom;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Stores the eating angle in prepareMobModel, which has partialTick, for setupAnim, which lacks
 * it.
 */
public class MoobloomModel<T extends Entity> extends CowModel<Moobloom> {
    private float headRotationAngleX;

    public MoobloomModel(ModelPart root) {
        super(root);
    }

    /**
     * Lowers the head while the entity is eating.
     */
    @Override
    public void prepareMobModel(Moobloom entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
        super.prepareMobModel(entityIn, limbSwing, limbSwingAmount, partialTick);
        // Scale 0 keeps the head at y 4; scale 1 lowers it to 13.
        this.head.y = 4.0F + entityIn.getHeadEatPositionScale(partialTick) * 9.0F;
        this.headRotationAngleX = entityIn.getHeadEatAngleScale(partialTick);
    }

    /**
     * Simple rotate on the X axis to complete the effect of the head going down to
     * eat.
     */
    @Override
    public void setupAnim(Moobloom entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after super so the eating angle overrides the head pitch.
        this.head.xRot = this.headRotationAngleX;
    }
}
