package brirenor.improved.genetics.mob.model;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The wool drawn over a wooly cow. It reuses the game's cow body geometry and the wooly cow's
 * eat-grass head animation, so the wool moves with the cow.
 */
public class CowWoolModel<T extends Entity> extends WoolyCowModel<T> {

    public CowWoolModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return CowModel.createBodyLayer();
    }
}
