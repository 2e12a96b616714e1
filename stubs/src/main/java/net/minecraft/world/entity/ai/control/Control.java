// Stand-in for the game's Control: a part of a mob's movement.
package net.minecraft.world.entity.ai.control;

public interface Control {
}
