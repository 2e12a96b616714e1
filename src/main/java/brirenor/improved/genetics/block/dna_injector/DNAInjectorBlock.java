/*
 * Defines the DNA injector machine block. It is a metal block with hardness 3 and blast resistance
 * 5 that drops only when mined with the correct tool. It creates a DNAInjectorBlockEntity for each
 * placed block.
 */
package brirenor.improved.genetics.block.dna_injector;

import com.mojang.serialization.MapCodec;

import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

public class DNAInjectorBlock extends AbstractMachineBlock {
    /**
     * simpleCodec rebuilds the block from its properties through the constructor, which applies
     * the same settings again.
     */
    public static final MapCodec<DNAInjectorBlock> CODEC = simpleCodec(DNAInjectorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public DNAInjectorBlock(BlockBehaviour.Properties builder) {
        super(
                builder.mapColor(MapColor.METAL)
                        .sound(SoundType.METAL)
                        .strength(3.0F, 5.0F)
                        .requiresCorrectToolForDrops()
        );
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DNAInjectorBlockEntity(pos, state);
    }
}
