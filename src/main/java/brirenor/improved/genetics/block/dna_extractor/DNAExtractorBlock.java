/*
 * Defines the DNA extractor block: metal map colour and sound, a codec built from its constructor,
 * and a new DNAExtractorBlockEntity for each placed block.
 */
package brirenor.improved.genetics.block.dna_extractor;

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

public class DNAExtractorBlock extends AbstractMachineBlock {
    public static final MapCodec<DNAExtractorBlock> CODEC = simpleCodec(DNAExtractorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public DNAExtractorBlock(BlockBehaviour.Properties builder) {
        // Hardness 3 and blast resistance 5; requiresCorrectToolForDrops means breaking it without
        // a suitable tool drops nothing.
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(3.0F, 5.0F)
                .requiresCorrectToolForDrops());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DNAExtractorBlockEntity(pos, state);
    }
}
