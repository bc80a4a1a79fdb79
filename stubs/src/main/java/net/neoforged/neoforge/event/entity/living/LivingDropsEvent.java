// Stand-in for NeoForge: the item entities a dying entity is about to drop.
package net.neoforged.neoforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDropsEvent extends LivingEvent implements ICancellableEvent {
	private final DamageSource source; private final Collection<ItemEntity> drops;
	/**
	 * recentlyHit is dropped here; NeoForge keeps it for isRecentlyHit.
	 */
	public LivingDropsEvent(LivingEntity e, DamageSource s, Collection<ItemEntity> drops, boolean recentlyHit) { super(e); source = s; this.drops = drops; }
	public DamageSource getSource() { return source; }
	public Collection<ItemEntity> getDrops() { return drops; }
}
