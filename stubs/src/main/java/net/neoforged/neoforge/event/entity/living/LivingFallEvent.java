// Stand-in for NeoForge: fired when a living entity lands.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingFallEvent extends LivingEvent implements ICancellableEvent {
	private float distance, damageMultiplier;
	public LivingFallEvent(LivingEntity e, float distance, float damageMultiplier) { super(e); this.distance = distance; this.damageMultiplier = damageMultiplier; }
	public float getDistance() { return distance; }
	public void setDistance(float d) { distance = d; }
	/**
	 * There is no setter for the multiplier here, unlike NeoForge's setDamageMultiplier.
	 */
	public float getDamageMultiplier() { return damageMultiplier; }
}
