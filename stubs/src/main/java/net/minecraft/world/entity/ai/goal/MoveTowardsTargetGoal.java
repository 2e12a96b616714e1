// Stand-in for the game's MoveTowardsTargetGoal: walks toward the target while it is near.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MoveTowardsTargetGoal extends Goal {
    private final PathfinderMob mob;
    @Nullable
    private LivingEntity target;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private final double speedModifier;
    private final float within;

    public MoveTowardsTargetGoal(PathfinderMob mob, double speedModifier, float within) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.within = within;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        target = mob.getTarget();
        if (target == null)
            return false;
        if (target.distanceToSqr(mob) > (double) (within * within))
            return false;
        // The game picks a random position toward the target and may fail; this stub walks
        // straight to the target's own position.
        wantedX = target.getX();
        wantedY = target.getY();
        wantedZ = target.getZ();
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone() && target != null && target.isAlive() && target.distanceToSqr(mob) < (double) (within * within);
    }

    @Override
    public void stop() {
        target = null;
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }
}
