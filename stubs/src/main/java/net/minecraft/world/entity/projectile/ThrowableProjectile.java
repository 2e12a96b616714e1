// Stand-in for the game's ThrowableProjectile: each tick flies along its motion (with drag and
// gravity) and calls onHit when its path reaches an entity or a solid block.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1F, shooter.getZ(), level);
        setOwner(shooter);
    }

    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 movement = getDeltaMovement();
        Vec3 to = from.add(movement);
        HitResult hit = findHit(from, to);
        if (hit != null) {
            onHit(hit);
            if (isRemoved())
                return;
        }
        setPos(to.x, to.y, to.z);
        // Unlike the game, this tick does not turn the projectile's rotation to follow its motion
        // and shows no bubble particles in water.
        double drag = isInWater() ? 0.8 : 0.99;
        setDeltaMovement(movement.scale(drag).add(0.0, isNoGravity() ? 0.0 : -getDefaultGravity(), 0.0));
    }

    @Nullable
    private HitResult findHit(Vec3 from, Vec3 to) {
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        BlockHitResult blockHit = null;
        double blockT = Double.MAX_VALUE;
        int steps = Math.max(1, (int) Math.ceil(length / 0.1));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 point = from.add(delta.scale(t));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (pos.equals(last))
                continue;
            last = pos;
            BlockState state = level().getBlockState(pos);
            // Any non-air block with no fluid stops the projectile, tested per whole block cell at
            // 0.1-block steps. The game instead clips the path against the blocks' collision
            // shapes, so in the game a flower or tall grass lets the projectile fly through, but
            // here it is a hit.
            if (!state.isAir() && state.getFluidState().isEmpty()) {
                // The face is taken from the largest axis of the motion. In the game it is the
                // side of the block's shape where the path crosses it.
                blockHit = new BlockHitResult(point, entryFace(delta), pos, false);
                blockT = t;
                break;
            }
        }
        EntityHitResult entityHit = null;
        double entityT = Double.MAX_VALUE;
        AABB sweep = getBoundingBox().expandTowards(delta).inflate(1.0);
        for (Entity entity : level().getEntitiesOfClass(Entity.class, sweep, e -> e != this && canHitEntity(e))) {
            double t = clip(entity.getBoundingBox().inflate(0.3), from, delta);
            if (t >= 0.0 && t <= 1.0 && t < entityT) {
                entityT = t;
                entityHit = new EntityHitResult(entity, from.add(delta.scale(t)));
            }
        }
        if (entityHit != null && entityT <= blockT)
            return entityHit;
        return blockHit;
    }

    private static Direction entryFace(Vec3 delta) {
        double ax = Math.abs(delta.x);
        double ay = Math.abs(delta.y);
        double az = Math.abs(delta.z);
        if (ay >= ax && ay >= az)
            return delta.y > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az)
            return delta.x > 0 ? Direction.WEST : Direction.EAST;
        return delta.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    /** The fraction of the segment where it enters the box (0 when it starts inside), or -1. */
    private static double clip(AABB box, Vec3 from, Vec3 delta) {
        double tMin = 0.0;
        double tMax = 1.0;
        double[] start = {from.x, from.y, from.z};
        double[] d = {delta.x, delta.y, delta.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(d[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis])
                    return -1.0;
            } else {
                double t1 = (min[axis] - start[axis]) / d[axis];
                double t2 = (max[axis] - start[axis]) / d[axis];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax)
                    return -1.0;
            }
        }
        return tMin;
    }
}
