// Stand-in for Minecraft: something that handles packets.
package net.minecraft.network;

public interface PacketListener {}
