// Stand-in for NeoForge: base of events about a living entity.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class LivingEvent extends EntityEvent {
	public LivingEvent(LivingEntity e) { super(e); }
	public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
	public static class LivingJumpEvent extends LivingEvent { public LivingJumpEvent(LivingEntity e) { super(e); } }
}
