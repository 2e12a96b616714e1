// Stand-in for the game's Enemy marker interface (hostile mobs).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
