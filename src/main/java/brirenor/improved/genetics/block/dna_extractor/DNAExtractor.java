/*
 * Machine block with two constructors that both start it with BlockStateProperties.field_208194_u
 * set to false. func_196283_a_ gives it a new DNAExtractorTile, which holds the inventory, energy
 * and progress.
 */
package brirenor.improved.genetics.block.dna_extractor;

import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;

public class DNAExtractor extends AbstractMachineBlock {

    public DNAExtractor() {
        super(Properties.func_200945_a(Material.field_151573_f).func_200947_a(SoundType.field_185852_e).func_200948_a(3.0F, 5.0F).harvestTool(ToolType.PICKAXE).harvestLevel(2));
        // The tile later flips this property to match its isPowered(), and a new tile has no burn
        // time, so false is the matching start value.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    public DNAExtractor(Properties builder) {
        super(builder);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));

    }

    @Override
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        return new DNAExtractorTile();
    }

}
