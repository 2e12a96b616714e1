/*
 * Defines a plain block with no tile entity and no state properties. It is built from material,
 * sound, hardness, harvest tool and harvest level, and is always drawn with its model.
 */
package brirenor.improved.genetics.block.basic;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraftforge.common.ToolType;

public class BasicBlock extends Block {

    public BasicBlock(Material materialIn, SoundType sound, float hardness, float resistenceIn, ToolType tool, int harvestlevel) {
        super(Block.Properties.func_200945_a(materialIn)
            .func_200947_a(sound)
        .func_200948_a(hardness, resistenceIn)
                .harvestTool(tool)
                .harvestLevel(harvestlevel)
        );
    }

    /**
     * This constructor takes a single hardness value through func_200943_b, instead of the
     * separate hardness and resistance the other constructor passes.
     */
    public BasicBlock(Material materialIn, SoundType sound, float hardness, ToolType tool, int harvestlevel) {
        super(Block.Properties.func_200945_a(materialIn)
                .func_200947_a(sound)
                .func_200943_b(hardness)
                .harvestTool(tool)
                .harvestLevel(harvestlevel)
        );
    }

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }
}
