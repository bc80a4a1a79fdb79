// Stand-in for NeoForge: the running state of one damage calculation.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
	private final DamageSource source; private final float originalDamage; private float newDamage, blockedDamage;
	public DamageContainer(DamageSource source, float damage) { this.source = source; originalDamage = newDamage = damage; }
	public DamageSource getSource() { return source; }
	public float getOriginalDamage() { return originalDamage; }
	public float getNewDamage() { return newDamage; }
	public void setNewDamage(float d) { newDamage = d; }
	public void setBlockedDamage(float d) { blockedDamage = d; }
}
