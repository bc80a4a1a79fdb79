// Stand-in for Minecraft: the animation while an item is used.
package net.minecraft.world.item;

/**
 * Lacks Minecraft's spear, crossbow, spyglass, horn and brush animations.
 */
public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW }
