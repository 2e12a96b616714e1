// Stand-in for the game's LiquidBlock: the block form of a fluid. Placing it, or a change beside
// it, runs NeoForge's fluid interactions (mud beside lava turns to dirt, and so on).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

public class LiquidBlock extends Block {
    /**
     * Always decodes to the water block, even for lava; the game's codec records the fluid and
     * builds a LiquidBlock from it.
     */
    public static final MapCodec<LiquidBlock> CODEC = MapCodec.unit(() -> (LiquidBlock) net.minecraft.world.level.block.Blocks.WATER);
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    public static final List<Direction> POSSIBLE_FLOW_DIRECTIONS = List.of(Direction.DOWN, Direction.SOUTH, Direction.NORTH, Direction.EAST, Direction.WEST);

    public final FlowingFluid fluid;
    private List<FluidState> stateCache;

    public LiquidBlock(FlowingFluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0));
    }

    @Override
    protected MapCodec<LiquidBlock> codec() {
        return CODEC;
    }

    private List<FluidState> stateCache() {
        if (stateCache == null) {
            List<FluidState> list = new ArrayList<>();
            list.add(fluid.getSource(false));
            for (int i = 1; i < 8; i++)
                list.add(fluid.getFlowing(8 - i, false));
            list.add(fluid.getFlowing(8, true));
            stateCache = list;
        }
        return stateCache;
    }

    /**
     * Empty for every entity here; the game gives entities that can stand on the fluid, such as
     * striders on lava, a solid top on a source block.
     */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getFluidState().isRandomlyTicking();
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        int level = state.getValue(LEVEL);
        return stateCache().get(Math.min(level, 8));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!FluidInteractionRegistry.canInteract(level, pos))
            level.scheduleTick(pos, state.getFluidState().getType(), fluid.getTickDelay(level));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getFluidState().isSource() || neighborState.getFluidState().isSource())
            level.scheduleTick(pos, state.getFluidState().getType(), fluid.getTickDelay(level));
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (!FluidInteractionRegistry.canInteract(level, pos))
            level.scheduleTick(pos, state.getFluidState().getType(), fluid.getTickDelay(level));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    public String toString() {
        return "LiquidBlock{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
