// Stand-in for the game's WalkAnimationState: how far and how fast a mob's legs swing.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

/**
 * Unlike the game's class, this has no setSpeed or isMoving.
 */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void update(float movement, float factor) {
        speedOld = speed;
        speed += (Math.min(movement, 1.0F) - speed) * factor;
        position += speed;
    }

    public float speed() {
        return speed;
    }

    public float speed(float partialTick) {
        return Mth.lerp(partialTick, speedOld, speed);
    }

    public float position() {
        return position;
    }

    public float position(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }
}
