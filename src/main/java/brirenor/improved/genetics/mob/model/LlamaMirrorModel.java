package brirenor.improved.genetics.mob.model;

import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;

/**
 * A copy of the llama's own body, drawn over the llama with an additional variant texture. It
 * reuses the game's llama geometry and animation.
 */
public class LlamaMirrorModel<T extends AbstractChestedHorse> extends LlamaModel<T> {

    public LlamaMirrorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LlamaModel.createBodyLayer(CubeDeformation.NONE);
    }
}
