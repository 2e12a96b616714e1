/*
 * Sends a pig that is not muddy toward a spot surrounded by mud, using the standard move-to-block
 * search with a range of 24. The goal ends once the pig stands in a block whose fluid is tagged as
 * mud, or when the target stops qualifying.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.attachments.MuddyData;
import brirenor.improved.genetics.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.LevelReader;

public class GoToMudGoal extends MoveToBlockGoal {
    private final Pig pig;

    public GoToMudGoal(Pig pig, double speedIn) {
        // 24 is the horizontal search range passed to MoveToBlockGoal.
        super(pig, speedIn, 24);
        this.pig = pig;
    }

    @Override
    public boolean canUse() {
        // Pigs with no muddy data attachment, or in any state other than MUDDY, may search.
        if (pig.hasData(ModDataAttachments.MUDDY_DATA)) {
            MuddyData muddy = pig.getData(ModDataAttachments.MUDDY_DATA);
            if (muddy.muddyState() == MuddyData.MuddyState.MUDDY)
                return false;
        }
        return super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        // Stops as soon as the pig is inside mud fluid or the target's surroundings no longer
        // qualify.
        return !pig.getInBlockState().getFluidState().is(ModFluids.Tags.MUD) && this.isValidTarget(this.pig.level(), this.blockPos);
    }

    protected boolean isValidTarget(LevelReader worldIn, BlockPos pos) {
        // A position qualifies only if all four horizontal neighbours are the mud fluid block; the
        // position itself and the blocks above and below are not checked.
        return worldIn.getBlockState(pos.offset(Direction.WEST.getNormal())).getBlock() == ModFluids.MUD_FLUID.fluidblock.get() &&
                worldIn.getBlockState(pos.offset(Direction.EAST.getNormal())).getBlock() == ModFluids.MUD_FLUID.fluidblock.get() &&
                worldIn.getBlockState(pos.offset(Direction.NORTH.getNormal())).getBlock() == ModFluids.MUD_FLUID.fluidblock.get() &&
                worldIn.getBlockState(pos.offset(Direction.SOUTH.getNormal())).getBlock() == ModFluids.MUD_FLUID.fluidblock.get();
    }
}
