package brirenor.improved.genetics.block.generator;

import com.mojang.serialization.MapCodec;

import brirenor.improved.genetics.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Block for the generator. States carry FACING (placed facing the player; energy leaves on its
 * left) and LIT (set by the block entity while fuel burns), which gives light 13. The generator's
 * block entity is not a machine block entity, so this block ticks it and opens its menu itself.
 */
public class GeneratorBlock extends BaseEntityBlock {
    public static final MapCodec<GeneratorBlock> CODEC = simpleCodec(GeneratorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public GeneratorBlock(BlockBehaviour.Properties builder) {
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(3.0F, 5.0F)
                .requiresCorrectToolForDrops()
                .lightLevel(state -> state.getValue(BlockStateProperties.LIT) ? 13 : 0));
        // A placed generator starts idle and dark.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH)
                .setValue(BlockStateProperties.LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HorizontalDirectionalBlock.FACING, BlockStateProperties.LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GeneratorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Server only: burning changes the block state and pushes energy into the neighbour.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntityTypes.GENERATOR_BLOCK_ENTITY.get(), (tickLevel, tickPos, tickState, generator) -> generator.tick());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // GeneratorMenu's client constructor reads the position first.
        if (level.getBlockEntity(pos) instanceof GeneratorBlockEntity generator) {
            player.openMenu(generator, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block drops the fuel; toggling LIT keeps it.
        if (!state.is(newState.getBlock()) && !level.isClientSide
                && level.getBlockEntity(pos) instanceof GeneratorBlockEntity generator) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), generator.inventory.getStackInSlot(0));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * Client-side effects while burning: the furnace crackle on about one call in ten, and smoke
     * and flame just outside the front face, between 0 and 6/16 above the bottom.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (state.getValue(BlockStateProperties.LIT)) {
            double x = pos.getX() + 0.5D;
            double y = pos.getY();
            double z = pos.getZ() + 0.5D;
            if (random.nextDouble() < 0.1D) {
                level.playLocalSound(x, y, z, SoundEvents.FURNACE_FIRE_CRACKLE, SoundSource.BLOCKS, 1.0F, 1.0F, false);
            }

            Direction direction = state.getValue(HorizontalDirectionalBlock.FACING);
            Direction.Axis axis = direction.getAxis();
            // A spread in [-0.3, 0.3) along the face; 0.52 on the facing axis puts the particle
            // just outside the face.
            double offset = random.nextDouble() * 0.6D - 0.3D;
            double particleX = axis == Direction.Axis.X ? direction.getStepX() * 0.52D : offset;
            double particleY = random.nextDouble() * 6.0D / 16.0D;
            double particleZ = axis == Direction.Axis.Z ? direction.getStepZ() * 0.52D : offset;
            level.addParticle(ParticleTypes.SMOKE, x + particleX, y + particleY, z + particleZ, 0.0D, 0.0D, 0.0D);
            level.addParticle(ParticleTypes.FLAME, x + particleX, y + particleY, z + particleZ, 0.0D, 0.0D, 0.0D);
        }
    }
}
