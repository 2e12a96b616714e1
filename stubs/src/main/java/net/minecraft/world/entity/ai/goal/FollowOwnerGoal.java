// Stand-in for the game's FollowOwnerGoal: a tamed animal walks after its owner.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    @Nullable
    private LivingEntity owner;
    private final double speedModifier;
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;

    /**
     * The game rejects mobs without ground or flying navigation; this stub accepts any.
     */
    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.getOwner();
        if (owner == null || tamable.unableToMoveToOwner() || tamable.distanceToSqr(owner) < (double) (startDistance * startDistance))
            return false;
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (tamable.getNavigation().isDone() || tamable.unableToMoveToOwner())
            return false;
        return owner != null && !(tamable.distanceToSqr(owner) <= (double) (stopDistance * stopDistance));
    }

    @Override
    public void start() {
        // The game zeroes the water path malus here and restores it in stop; this stub leaves it
        // alone.
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        owner = null;
        tamable.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (owner == null)
            return;
        boolean teleport = tamable.shouldTryTeleportToOwner();
        if (!teleport)
            tamable.getLookControl().setLookAt(owner, 10.0F, (float) tamable.getMaxHeadXRot());
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = adjustedTickDelay(10);
            if (teleport)
                tamable.tryToTeleportToOwner();
            else
                tamable.getNavigation().moveTo(owner, speedModifier);
        }
    }
}
