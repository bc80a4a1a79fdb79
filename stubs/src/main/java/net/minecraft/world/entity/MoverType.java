// Stand-in for Minecraft: what caused a move.
package net.minecraft.world.entity;

/**
 * Vanilla also has SHULKER and SHULKER_BOX.
 */
public enum MoverType { SELF, PLAYER, PISTON }
