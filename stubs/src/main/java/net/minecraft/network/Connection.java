// Stand-in for Minecraft: a network connection (one process in the stand-in, so it carries nothing).
package net.minecraft.network;

public class Connection {}
