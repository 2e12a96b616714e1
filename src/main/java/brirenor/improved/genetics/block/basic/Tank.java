/*
 * Defines a block with a fixed outline, a facing stored on placement and a boolean property that
 * starts false. The outline is built once from two boxes and shared by every state; the state
 * container registers both properties so the constructors and placement code can set them.
 */
package brirenor.improved.genetics.block.basic;

import java.util.stream.Stream;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.IBooleanFunction;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;

public class Tank extends Block
{

    /**
     * Two boxes joined by reduce: a wide lid spanning 1–15 horizontally at height 14–16, over a
     * narrower body spanning 2–14 from 0 to 14. With two stream elements reduce always yields a
     * value, so get() cannot fail.
     */
    private static final VoxelShape SHAPE = Stream.of(
            Block.func_208617_a(1, 14, 1, 15, 16, 15),
            Block.func_208617_a(2, 0, 2, 14, 14, 14)
    ).reduce((v1, v2) -> VoxelShapes.func_197878_a(v1, v2, IBooleanFunction.field_223244_o_)).get();

    public Tank()
    {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200947_a(SoundType.field_185852_e).func_200948_a(3.0F, 5.0F).harvestTool(ToolType.PICKAXE).harvestLevel(2));
        // Both constructors start the default state with field_208194_u false, which only works
        // because func_206840_a registers that property.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }
    public Tank(Properties builder) {
        super(builder);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        builder.func_206894_a(BlockStateProperties.field_208155_H, BlockStateProperties.field_208194_u);
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context)
    {
        // The same outline for every state and position, so the stored facing does not rotate it.
        return SHAPE;
    }

    @Override
    public boolean func_220074_n(BlockState state) {
        return true;
    }

    public BlockState func_196258_a(BlockItemUseContext context)
    {
        return this.func_176223_P().func_206870_a(BlockStateProperties.field_208155_H, context.func_195992_f().func_176734_d());
    }
}
