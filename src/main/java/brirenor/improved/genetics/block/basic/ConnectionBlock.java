/*
 * A metal block with one POWERED state property, false by default, that gives off light level 7
 * while powered and 0 otherwise and drops only with the correct tool.
 */
package brirenor.improved.genetics.block.basic;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;

public class ConnectionBlock extends Block {

    public ConnectionBlock(Properties builder) {
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(3.0f, 5.0f)
                .requiresCorrectToolForDrops()
                .lightLevel((state) -> state.getValue(BlockStateProperties.POWERED) ? 7 : 0));

        // POWERED must be added in createBlockStateDefinition, or both this setValue and the
        // getValue in the light lambda would throw.
        this.registerDefaultState(this.stateDefinition.any().setValue(BlockStateProperties.POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.POWERED);
    }
}
