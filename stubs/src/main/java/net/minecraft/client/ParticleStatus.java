// Stand-in for Minecraft: particle setting.
package net.minecraft.client;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
