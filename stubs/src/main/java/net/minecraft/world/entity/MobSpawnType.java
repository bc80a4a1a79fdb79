// Stand-in for Minecraft: why a mob spawned.
package net.minecraft.world.entity;

/**
 * Vanilla has more reasons, such as BREEDING and STRUCTURE.
 */
public enum MobSpawnType { NATURAL, SPAWNER, MOB_SUMMONED, SPAWN_EGG, COMMAND }
