// Stand-in for Minecraft: where an item model is shown.
package net.minecraft.world.item;

/**
 * Lacks Minecraft's hand and head display contexts.
 */
public enum ItemDisplayContext { NONE, GUI, GROUND, FIXED }
