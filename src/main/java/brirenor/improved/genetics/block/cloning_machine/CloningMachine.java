/*
 * Defines the cloning machine block, which holds a fixed shape made of two boxes and creates a
 * CloningMachineTile to do the work. It registers field_208155_H, field_208194_u and
 * field_208190_q, with both booleans false in the default state. When it is replaced by a
 * different block, it clears field_208194_u on a TANK directly above, drops the tile's stacks and
 * removes the tile.
 */
package brirenor.improved.genetics.block.cloning_machine;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.IBooleanFunction;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public class CloningMachine extends AbstractMachineBlock {

    private static final VoxelShape SHAPE;

    public CloningMachine() {
        // The pickaxe tool type and harvest level 2 are set here on the properties passed up to
        // AbstractMachineBlock.
        super(Properties.func_200945_a(Material.field_151573_f)
                .func_200947_a(SoundType.field_185852_e)
                .func_200948_a(3, 5)
                .harvestTool(ToolType.PICKAXE)
                .harvestLevel(2));
        // Starting with both booleans false means a newly placed machine shows no run and no error
        // until its tile sets them.
        func_180632_j(field_176227_L.func_177621_b()
                .func_206870_a(BlockStateProperties.field_208194_u, false)
                .func_206870_a(BlockStateProperties.field_208190_q,false));
    }

    public CloningMachine(Properties builder) {
        super(builder);
        // Sets the same default state as the no-argument constructor, so either way of building
        // the block starts idle.
        func_180632_j(field_176227_L.func_177621_b()
                .func_206870_a(BlockStateProperties.field_208194_u, false)
                .func_206870_a(BlockStateProperties.field_208190_q,false));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Each property the tile later sets or reads on this block's state must be listed here, or
        // the state lookup for it fails.
        builder.func_206894_a(BlockStateProperties.field_208155_H, BlockStateProperties.field_208194_u, BlockStateProperties.field_208190_q);
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        // Every state and facing gets the same shape, so rotating the block does not change its
        // outline.
        return SHAPE;
    }

    public TileEntity func_196283_a_(IBlockReader worldIn) {
        return new CloningMachineTile();
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // The block comparison skips this cleanup when only the state changes, as when the tile
        // flips field_208194_u or field_208190_q; without it, every such change would drop the
        // inventory.
        if (state.hasTileEntity() && state.func_177230_c() != newState.func_177230_c()) {
            if (worldIn.func_180495_p(pos.func_177972_a(Direction.UP)).func_177230_c() == ModBlocks.TANK.get())
                worldIn.func_180501_a(pos.func_177972_a(Direction.UP), worldIn.func_180495_p(pos.func_177972_a(Direction.UP)).func_206870_a(BlockStateProperties.field_208194_u, false), 3);
            // The tile is still present at this point, so its item handler can be read before
            // removal.
            worldIn.func_175625_s(pos).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).ifPresent(cap -> {
                IItemHandler itemHandler = cap;
                for (int i = 0; i < itemHandler.getSlots(); i++)
                    func_180635_a(worldIn, pos, itemHandler.getStackInSlot(i));
            });
            worldIn.func_175713_t(pos);
        }
    }

    static {
        // A 16×14×16 base is combined, using field_223244_o_, with a 14×2×14 cap inset by one on
        // each side from y 14 to 16. With two shapes in the stream, reduce yields a value for
        // get().
        SHAPE = Stream.of(
                func_208617_a(0, 0, 0, 16, 14, 16),
                func_208617_a(1, 14, 1, 15, 16, 15)
            ).reduce((v1, v2) -> VoxelShapes.func_197878_a(v1, v2, IBooleanFunction.field_223244_o_)).get();
    }
}
