// Stand-in for Minecraft: a mob that is born a baby and grows up.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
	protected int age;
	protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
	public boolean isBaby() { return age < 0; }
	public void setBaby(boolean b) { age = b ? -24000 : 0; }
	public void aiStep() { super.aiStep(); if (age < 0) age++; }
}
