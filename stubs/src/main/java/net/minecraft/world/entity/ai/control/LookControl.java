// Stand-in for the game's LookControl: turns the mob's head toward what it wants to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl implements Control {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Vec3 pos) {
        setLookAt(pos.x, pos.y, pos.z);
    }

    public void setLookAt(Entity entity) {
        setLookAt(entity.getX(), getWantedY(entity), entity.getZ());
    }

    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {
        setLookAt(entity.getX(), getWantedY(entity), entity.getZ(), deltaYaw, deltaPitch);
    }

    public void setLookAt(double x, double y, double z) {
        setLookAt(x, y, z, mob.getHeadRotSpeed(), mob.getMaxHeadXRot());
    }

    public void setLookAt(double x, double y, double z, float deltaYaw, float deltaPitch) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRotSpeed = deltaYaw;
        xMaxRotAngle = deltaPitch;
        lookAtCooldown = 2;
    }

    public void tick() {
        // The head snaps to the target in a single tick, ignoring yMaxRotSpeed and xMaxRotAngle,
        // and nothing happens once the cooldown runs out. The game turns the head gradually within
        // those limits and, with no target, back toward the body.
        if (lookAtCooldown > 0) {
            --lookAtCooldown;
            double dx = wantedX - mob.getX();
            double dy = wantedY - mob.getEyeY();
            double dz = wantedZ - mob.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5F || horizontal > 1.0E-5F) {
                mob.yHeadRot = (float) (Math.atan2(dz, dx) * 180.0F / (float) Math.PI) - 90.0F;
                mob.setXRot((float) (-(Math.atan2(dy, horizontal) * 180.0F / (float) Math.PI)));
            }
        }
    }

    public double getWantedY() {
        return wantedY;
    }

    private static double getWantedY(Entity entity) {
        return entity instanceof LivingEntity ? entity.getEyeY() : (entity.getBoundingBox().minY + entity.getBoundingBox().maxY) / 2.0;
    }
}
