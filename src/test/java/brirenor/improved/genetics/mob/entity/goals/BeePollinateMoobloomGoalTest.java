/*
 * Tests that a bee next to an adult Moobloom gets nectar after a set time, while a bee next to a
 * baby Moobloom gets none. Each pair gets its own fresh area so the bees cannot reach the other
 * pair's mob.
 */
package brirenor.improved.genetics.mob.entity.goals;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirenor.improved.genetics.TestWorld;
import brirenor.improved.genetics.mob.ModEntityTypes;
import brirenor.improved.genetics.mob.entity.Moobloom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;

import org.junit.jupiter.api.Test;

class BeePollinateMoobloomGoalTest {
    @Test
    void aBeeByAnAdultMoobloomGetsNectarAfterThePollinationTimeAndByABabyNone() {
        TestWorld.loader();
        BlockPos area = TestWorld.freshArea();
        TestWorld.spawn(ModEntityTypes.MOOBLOOM.get(), area);
        Bee bee = TestWorld.spawn(EntityType.BEE, area.east(1));

        BlockPos otherArea = TestWorld.freshArea();
        Moobloom baby = TestWorld.spawn(ModEntityTypes.MOOBLOOM.get(), otherArea);
        // A negative age makes the Moobloom a baby, here one full day of ticks away from growing
        // up.
        baby.setAge(-24000);
        Bee beeByTheBaby = TestWorld.spawn(EntityType.BEE, otherArea.east(1));

        // No nectar after 400 ticks but nectar after 420 places the pollination time somewhere
        // within those 20 ticks.
        TestWorld.tick(400);
        assertFalse(bee.hasNectar());
        TestWorld.tick(20);
        assertTrue(bee.hasNectar());
        assertFalse(beeByTheBaby.hasNectar());
    }
}
