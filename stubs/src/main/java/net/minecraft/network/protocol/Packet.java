// Stand-in for the game's Packet: a message to a listener (the stand-in sends none).
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
}
