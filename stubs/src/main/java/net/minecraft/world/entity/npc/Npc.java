// Stand-in for the game's Npc marker interface.
package net.minecraft.world.entity.npc;

public interface Npc {
}
