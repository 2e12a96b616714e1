/*
 * Tests that a pig near mud walks into it and becomes muddy one tick after entering.
 */
package brirenor.improved.genetics.mob.entity.goals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.attachments.ModDataAttachments;
import brirenor.improved.genetics.attachments.MuddyData;
import brirenor.improved.genetics.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;

import org.junit.jupiter.api.Test;

class GoToMudGoalTest {
    @Test
    void aPigNearMudWalksIntoIt() {
        BlockPos origin = TestWorld.freshArea();
        BlockPos pool = origin.east(6);
        // Builds a 3x3 pool of mud fluid blocks centred six blocks east of origin. The pig starts
        // two blocks west, so it is eight blocks from the pool's centre.
        for (BlockPos pos : BlockPos.betweenClosed(pool.offset(-1, 0, -1), pool.offset(1, 0, 1)))
            TestWorld.level().setBlockAndUpdate(pos, ModFluids.MUD_FLUID.fluidblock.get().defaultBlockState());
        Pig pig = TestWorld.spawn(EntityType.PIG, origin.west(2));

        boolean inMud = false;
        // Checks every tick whether the fluid at the pig's block carries the MUD tag, for at most
        // 100 ticks.
        for (int tick = 0; tick < 100 && !inMud; tick++) {
            TestWorld.tick(1);
            inMud = TestWorld.level().getFluidState(pig.blockPosition()).is(ModFluids.Tags.MUD);
        }
        assertTrue(inMud, "the pig never reached the mud");
        // The test allows one more tick after the pig enters the mud before it expects the MUDDY
        // state.
        TestWorld.tick(1);
        assertEquals(MuddyData.MuddyState.MUDDY, pig.getData(ModDataAttachments.MUDDY_DATA).muddyState());
    }
}
