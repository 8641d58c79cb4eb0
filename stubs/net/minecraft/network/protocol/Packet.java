// Stand-in for Minecraft 1.21.1's Packet: a message for a listener on the other side of the connection.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
