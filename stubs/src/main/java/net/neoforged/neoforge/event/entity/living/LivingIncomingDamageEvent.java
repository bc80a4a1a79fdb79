// Stand-in for NeoForge: fired when damage reaches an entity.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public class LivingIncomingDamageEvent extends LivingEvent implements ICancellableEvent {
	private final DamageContainer container;
	public LivingIncomingDamageEvent(LivingEntity e, DamageContainer c) { super(e); container = c; }
	public DamageContainer getContainer() { return container; }
	public DamageSource getSource() { return container.getSource(); }
	public float getAmount() { return container.getNewDamage(); }
	public void setAmount(float a) { container.setNewDamage(a); }
}
