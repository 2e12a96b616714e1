/*
 * A metal tank block with a fixed outline and a POWERED property that starts false. The cloning
 * machine below it sets POWERED while a run is counting down.
 */
package brirenor.improved.genetics.block.basic;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TankBlock extends Block {

    /**
     * Sizes are in sixteenths of a block: a 14x2x14 lid at y 14 to 16 joined with a 12x14x12 body
     * from the floor. get() cannot fail because the stream always has two boxes.
     */
    private static final VoxelShape SHAPE = Stream.of(
            Block.box(1, 14, 1, 15, 16, 15),
            Block.box(2, 0, 2, 14, 14, 14)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    public TankBlock(Properties builder) {
        super(builder.mapColor(MapColor.METAL)
                .sound(SoundType.METAL)
                .strength(0.5f)
                .requiresCorrectToolForDrops());

        this.registerDefaultState(this.stateDefinition.any().setValue(BlockStateProperties.POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.POWERED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos blockPos, CollisionContext collisionContext) {
        // The same outline is returned for every state, so POWERED never changes the hitbox.
        return SHAPE;
    }
}
