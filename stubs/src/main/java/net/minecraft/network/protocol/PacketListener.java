// Stand-in for the game's PacketListener.
package net.minecraft.network.protocol;

public interface PacketListener {
}
