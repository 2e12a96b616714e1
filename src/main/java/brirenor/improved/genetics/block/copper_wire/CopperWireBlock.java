/*
 * Defines the copper wire block. It has a metal look and sound and renders its baked model. Each
 * placed block gets one CopperWireBlockEntity, and on the server the game receives a ticker that
 * calls that entity's tick every game tick.
 */
package brirenor.improved.genetics.block.copper_wire;

import com.mojang.serialization.MapCodec;

import brirenor.improved.genetics.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/**
 * Block for the copper wire. Its block entity joins adjacent wires into a network that carries
 * energy; the wire has no menu.
 */
public class CopperWireBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its Properties through the one-argument constructor, so
     * that constructor must keep its signature.
     */
    public static final MapCodec<CopperWireBlock> CODEC = simpleCodec(CopperWireBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public CopperWireBlock(BlockBehaviour.Properties builder) {
        // The caller's properties are kept, but colour, sound and strength are set here; 0.5F is
        // both hardness and blast resistance.
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(0.5F));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock otherwise renders nothing, so MODEL is needed for the wire to be drawn.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CopperWireBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns null when the queried type is not the registered wire entity
     * type.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The wire does no client work, so only the server ticks it.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntityTypes.COPPER_WIRE_BLOCK_ENTITY.get(), (tickLevel, tickPos, tickState, wire) -> wire.tick());
    }
}
