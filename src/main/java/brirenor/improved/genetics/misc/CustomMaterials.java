/*
 * Holds the single custom Material TANK, built with MaterialColor.field_151660_b, six boolean
 * flags and a NORMAL push reaction.
 */
package brirenor.improved.genetics.misc;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.block.material.PushReaction;

public class CustomMaterials {

    public static final Material TANK = new Material(MaterialColor.field_151660_b, false, false, true, false, false, false, PushReaction.NORMAL);
}
