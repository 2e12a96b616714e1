/*
 * Defines a machine block whose state holds a facing direction and a boolean flag. It creates a
 * GeneratorTile as its tile entity and, on the client, plays a sound and spawns particles while
 * the flag is set. GeneratorTile's update sets that flag from isBurning(), so these effects follow
 * the tile's fuel burning.
 */
package brirenor.improved.genetics.block.generator;

import brirenor.improved.genetics.block.abstract_machine.AbstractMachineBlock;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.Property;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ToolType;

public class Generator extends AbstractMachineBlock {

    public Generator() {
        // The lambda gives 13 when the boolean flag field_208190_q is set and 0 otherwise. The
        // next line makes that flag false in the default state, so a new block starts idle.
        super(AbstractBlock.Properties.func_200945_a(Material.field_151573_f).func_200947_a(SoundType.field_185852_e).func_200948_a(3.0F, 5.0F).harvestTool(ToolType.PICKAXE).harvestLevel(2).func_235838_a_(state -> state.func_177229_b(BlockStateProperties.field_208190_q) ? 13 : 0));
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208190_q, Boolean.valueOf(false)));
    }

    public Generator(AbstractBlock.Properties builder) {
        super(builder);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(BlockStateProperties.field_208190_q, Boolean.valueOf(false)));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, because the constructors and GeneratorTile read
        // and set them on this block's states.
        builder.func_206894_a(new Property[]{BlockStateProperties.field_208155_H, BlockStateProperties.field_208190_q});
    }

    @Override
    public TileEntity func_196283_a_(IBlockReader worldIn) {
        return new GeneratorTile();
    }

    @OnlyIn(Dist.CLIENT)
    public void func_180655_c(BlockState stateIn, World worldIn, BlockPos pos, Random rand) {
        if (stateIn.func_177229_b(BlockStateProperties.field_208190_q)) {
            double x = (double)pos.func_177958_n() + 0.5D;
            double y = (double)pos.func_177956_o();
            double z = (double)pos.func_177952_p() + 0.5D;
            // rand.nextDouble() is below 0.1 in about one call out of ten, so the sound plays only
            // now and then.
            if (rand.nextDouble() < 0.1D) {
                worldIn.func_184134_a(x, y, z, SoundEvents.field_187652_bv, SoundCategory.BLOCKS, 1.0F, 1.0F, false);
            }

            Direction direction = (Direction)stateIn.func_177229_b(BlockStateProperties.field_208155_H);
            Direction.Axis axis = direction.func_176740_k();
            // offset lies in [-0.3, 0.3) and spreads particles along the face. The facing's own
            // axis instead gets the direction value times 0.52, just past the block's half-width
            // of 0.5. Example: a value of 1 on X gives x = pos.x + 1.02 and z = pos.z + 0.5 +
            // offset.
            double offset = rand.nextDouble() * 0.6D - 0.3D;
            double particleX = axis == Direction.Axis.X ? (double)direction.func_82601_c() * 0.52D : offset;
            // Height falls in [0, 0.375), the lower 6/16 of the block.
            double particleY = rand.nextDouble() * 6.0D / 16.0D;
            double particleZ = axis == Direction.Axis.Z ? (double)direction.func_82599_e() * 0.52D : offset;
            // Both particle types spawn at the same point with zero velocity.
            worldIn.func_195594_a(ParticleTypes.field_197601_L, x + particleX, y + particleY, z + particleZ, 0.0D, 0.0D, 0.0D);
            worldIn.func_195594_a(ParticleTypes.field_197631_x, x + particleX, y + particleY, z + particleZ, 0.0D, 0.0D, 0.0D);
        }
    }
}
