// Stand-in for the game's Clearable: something whose content can be cleared.
package net.minecraft.world;

public interface Clearable {
}
