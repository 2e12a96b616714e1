// Stand-in for the game's PathNavigation: no path finding; it steers the mob straight toward its
// target through the move control until it gets there.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected double speedModifier;
    protected boolean canFloat;
    @Nullable
    private double[] target;
    @Nullable
    private Entity targetEntity;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always returns true and just stores the point; the game's navigation builds a path first and
     * returns false when it cannot find one.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new double[] {x, y, z};
        targetEntity = null;
        speedModifier = speed;
        return true;
    }

    /**
     * accuracy is ignored here, while the game passes it on to its path finder.
     */
    public boolean moveTo(double x, double y, double z, int accuracy, double speed) {
        return moveTo(x, y, z, speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        boolean started = moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return started;
    }

    public void tick() {
        if (target == null)
            return;
        if (targetEntity != null && targetEntity.isAlive())
            target = new double[] {targetEntity.getX(), targetEntity.getY(), targetEntity.getZ()};
        double dx = target[0] - mob.getX();
        double dy = target[1] - mob.getY();
        double dz = target[2] - mob.getZ();
        if (dx * dx + dy * dy + dz * dz < 1.0E-6) {
            stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(target[0], target[1], target[2], speedModifier);
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    public boolean canFloat() {
        return canFloat;
    }
}
