// Stand-in for Minecraft: a mob that walks to places.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
	protected PathfinderMob(EntityType<? extends PathfinderMob> type, net.minecraft.world.level.Level level) { super(type, level); }
}
