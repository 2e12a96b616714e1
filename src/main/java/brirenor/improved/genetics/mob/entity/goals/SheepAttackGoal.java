/*
 * A melee attack goal for a sheep that switches a flag on the sheep, via func_213395_q, while
 * attacking. The flag turns on once the goal has run 5 ticks and func_234041_j_ is below half of
 * func_234042_k_. It is cleared otherwise and when the goal stops.
 */
package brirenor.improved.genetics.mob.entity.goals;

import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.passive.SheepEntity;

public class SheepAttackGoal extends MeleeAttackGoal {
    private final SheepEntity sheep;
    private int raiseArmTicks;

    public SheepAttackGoal(SheepEntity sheepIn, double speedIn, boolean longMemoryIn) {
        super(sheepIn, speedIn, longMemoryIn);
        this.sheep = sheepIn;
    }

    @Override
    public void func_75249_e() {
        super.func_75249_e();
        // Resetting the counter makes each new attack run wait 5 ticks again.
        this.raiseArmTicks = 0;
    }

    @Override
    public void func_75251_c() {
        super.func_75251_c();
        // Clears the flag so it does not stay set after the goal ends.
        this.sheep.func_213395_q(false);
    }

    @Override
    public void func_75246_d() {
        super.func_75246_d();
        ++this.raiseArmTicks;
        // For example, if func_234042_k_ returns 20, the flag is on while func_234041_j_ is 0 to
        // 9.
        if (this.raiseArmTicks >= 5 && this.func_234041_j_() < this.func_234042_k_() / 2) {
            this.sheep.func_213395_q(true);
        } else {
            this.sheep.func_213395_q(false);
        }

    }
}
