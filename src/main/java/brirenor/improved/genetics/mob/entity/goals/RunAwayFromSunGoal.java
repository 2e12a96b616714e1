/*
 * Makes a Cluckshroom seek shade in daylight whenever it has no target, stands under open sky and
 * wears nothing on its head.
 */
package brirenor.improved.genetics.mob.entity.goals;

import brirenor.improved.genetics.mob.entity.Cluckshroom;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;

public class RunAwayFromSunGoal extends FleeSunGoal {


    public RunAwayFromSunGoal(Cluckshroom cluckshroom, double movementSpeedIn) {
        super(cluckshroom, movementSpeedIn);
    }

    @Override
    public boolean canUse() {
        // setWantedPos runs last, so the search for shelter happens only once the other checks
        // pass. No fire check is made.
        return mob.getTarget() == null &&
                mob.level().isDay() && mob.level().canSeeSky(mob.blockPosition()) &&
                mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && this.setWantedPos();
    }

}
