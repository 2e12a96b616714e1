// Stand-in for the game's MoveControl: each tick moves the mob straight toward the wanted
// position by its speed modifier times its movement speed attribute (no physics).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        if (operation != Operation.JUMPING)
            operation = Operation.MOVE_TO;
    }

    public void tick() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX();
            double dy = wantedY - mob.getY();
            double dz = wantedZ - mob.getZ();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // The game compares the squared distance with this bound, but this stub compares the
            // plain distance, so the mob must come much closer before it stops.
            if (dist < 2.5000003E-7F) {
                mob.setZza(0.0F);
                return;
            }
            float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
            mob.setSpeed(speed);
            double step = Math.min(speed, dist);
            float yaw = (float) (Math.atan2(dz, dx) * 180.0F / (float) Math.PI) - 90.0F;
            mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
            mob.setPos(mob.getX() + dx / dist * step, mob.getY() + dy / dist * step, mob.getZ() + dz / dist * step);
        } else {
            // Unlike the game, STRAFE and JUMPING only zero the forward input here.
            mob.setZza(0.0F);
        }
    }

    protected float rotlerp(float from, float to, float max) {
        float delta = to - from;
        delta %= 360.0F;
        if (delta >= 180.0F)
            delta -= 360.0F;
        if (delta < -180.0F)
            delta += 360.0F;
        delta = Math.max(-max, Math.min(max, delta));
        return from + delta;
    }

    public double getWantedY() {
        return wantedY;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
