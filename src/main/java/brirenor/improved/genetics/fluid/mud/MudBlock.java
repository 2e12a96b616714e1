/*
 * Block form of the mud fluid: it passes the fluid supplier and properties straight to
 * FlowingFluidBlock and overrides one path-type query so that it answers true everywhere.
 */
package brirenor.improved.genetics.fluid.mud;

import java.util.function.Supplier;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.fluid.FlowingFluid;
import net.minecraft.pathfinding.PathType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class MudBlock extends FlowingFluidBlock {

    public MudBlock(Supplier<? extends FlowingFluid> fluidSupplier, AbstractBlock.Properties builder) {
        super(fluidSupplier, builder);
    }

    /**
     * Ignores every argument, so any state, position and path type gets true.
     */
    @Override
    public boolean func_196266_a(BlockState state, IBlockReader worldIn, BlockPos pos, PathType type) {
        return true;
    }
}
