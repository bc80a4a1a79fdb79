// Stand-in for Minecraft: an entity's body pose.
package net.minecraft.world.entity;

/**
 * Vanilla has many more poses, such as SLEEPING and SWIMMING.
 */
public enum Pose { STANDING, CROUCHING, DYING }
