/*
 * Block for the analyzer machine: it sets hardness 3, resistance 5 and pickaxe level 2, starts
 * with a boolean block-state property set to false, and gives each placed block a new
 * AnalyzerTile.
 */
package brirenor.improved.genetics.block.analyzer;

import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;

public class Analyzer extends AbstractMachineBlock {

    public Analyzer() {
        super(AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
                .func_200947_a(SoundType.field_185852_e)
                .func_200948_a(3f, 5f)
                .harvestTool(ToolType.PICKAXE)
                .harvestLevel(2));
        // The default state has the property false because AnalyzerTile sets it to match
        // isPowered() only while a job still owes energy.
        this.func_180632_j((BlockState) this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    public Analyzer(AbstractBlock.Properties builder) {
        super(builder);
        this.func_180632_j((BlockState) this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208194_u, false));
    }

    public TileEntity func_196283_a_(IBlockReader worldIn) {
        return new AnalyzerTile();
    }

}
