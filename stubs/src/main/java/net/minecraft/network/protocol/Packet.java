// Stand-in for Minecraft: a packet for a listener (kept as a value; no real connection).
package net.minecraft.network.protocol;

/**
 * Declares nothing here; Minecraft's Packet declares handle, type and more.
 */
public interface Packet<T extends net.minecraft.network.PacketListener> {}
