package brirenor.improved.genetics.mob.model;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The glowing lava drawn over a volcow. It reuses the game's cow body geometry and the volcow's
 * eat-grass head animation, so the lava moves with the body.
 */
public class VolcowLavaModel<T extends Entity> extends VolcowModel<T> {

    public VolcowLavaModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return CowModel.createBodyLayer();
    }
}
