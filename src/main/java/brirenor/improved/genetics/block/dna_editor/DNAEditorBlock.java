package brirenor.improved.genetics.block.dna_editor;

import com.mojang.serialization.MapCodec;

import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Block for the DNA editor. It works with a microscope (big lens) above and a powered connection
 * block on its left; its screen shows what is missing, so use always opens the menu.
 */
public class DNAEditorBlock extends AbstractMachineBlock {
    public static final MapCodec<DNAEditorBlock> CODEC = simpleCodec(DNAEditorBlock::new);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public DNAEditorBlock(BlockBehaviour.Properties builder) {
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(3.0F, 5.0F)
                .requiresCorrectToolForDrops());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DNAEditorBlockEntity(pos, state);
    }

    /**
     * Only the DNA in slot 0 drops. The gene items in slots 1 to 12 are copies made from that DNA,
     * so dropping them would duplicate genes.
     */
    @Override
    protected void dropInventory(Level level, BlockPos pos, ItemStackHandler inventory) {
        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), inventory.getStackInSlot(0));
    }
}
