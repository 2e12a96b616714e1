package brirenor.improved.genetics.block.analyzer;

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

/**
 * Block for the analyzer, which turns DNA into analyzed DNA. Each placed block gets its own
 * AnalyzerBlockEntity.
 */
public class AnalyzerBlock extends AbstractMachineBlock {
    public static final MapCodec<AnalyzerBlock> CODEC = simpleCodec(AnalyzerBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public AnalyzerBlock(BlockBehaviour.Properties builder) {
        // Metal colour and sound, hardness 3, blast resistance 5, and drops only with the correct
        // tool. These override the same settings on the passed builder.
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(3.0F, 5.0F)
                .requiresCorrectToolForDrops());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AnalyzerBlockEntity(pos, state);
    }
}
