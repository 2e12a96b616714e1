package brirenor.improved.genetics.block.cloning_machine;

import com.mojang.serialization.MapCodec;

import brirenor.improved.genetics.block.ModBlocks;
import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Block for the cloning machine. Besides FACING and POWERED (countdown running) its states carry
 * LIT, which shows the error state. The tank sits on top of it.
 */
public class CloningMachineBlock extends AbstractMachineBlock {
    public static final MapCodec<CloningMachineBlock> CODEC = simpleCodec(CloningMachineBlock::new);

    /**
     * A base box from 0,0,0 to 16,14,16 plus a top box inset by one on each side, from 1,14,1 to
     * 15,16,15, in sixteenths of a block.
     */
    private static final VoxelShape SHAPE = Stream.of(
            Block.box(0, 0, 0, 16, 14, 16),
            Block.box(1, 14, 1, 15, 16, 15)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public CloningMachineBlock(BlockBehaviour.Properties builder) {
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(3.0F, 5.0F)
                .requiresCorrectToolForDrops());
        // A placed machine starts without an error.
        this.registerDefaultState(this.defaultBlockState().setValue(BlockStateProperties.LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(BlockStateProperties.LIT);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CloningMachineBlockEntity(pos, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The block entity's reset never runs when the machine is broken, so the tank above is
        // switched off here. A state change of the machine itself leaves the tank alone.
        if (!state.is(newState.getBlock())) {
            BlockState tank = level.getBlockState(pos.above());
            if (tank.is(ModBlocks.TANK.get()) && tank.getValue(BlockStateProperties.POWERED)) {
                level.setBlockAndUpdate(pos.above(), tank.setValue(BlockStateProperties.POWERED, false));
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
