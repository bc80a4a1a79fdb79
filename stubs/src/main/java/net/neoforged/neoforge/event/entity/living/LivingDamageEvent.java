// Stand-in for NeoForge: fired after reductions.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends LivingEvent {
	protected final DamageContainer container;
	LivingDamageEvent(LivingEntity e, DamageContainer c) { super(e); container = c; }
	public DamageSource getSource() { return container.getSource(); }
	public float getOriginalDamage() { return container.getOriginalDamage(); }
	public static class Pre extends LivingDamageEvent {
		public Pre(LivingEntity e, DamageContainer c) { super(e, c); }
		public DamageContainer getContainer() { return container; }
		public float getNewDamage() { return container.getNewDamage(); }
		public void setNewDamage(float d) { container.setNewDamage(d); }
	}
	public static class Post extends LivingDamageEvent {
		private final float newDamage;
		public Post(LivingEntity e, DamageContainer c) { super(e, c); newDamage = c.getNewDamage(); }
		public float getNewDamage() { return newDamage; }
	}
}
