// Stand-in for NeoForge: events around using an item over time.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
	private final ItemStack item; private int duration;
	LivingEntityUseItemEvent(LivingEntity e, ItemStack item, int duration) { super(e); this.item = item; this.duration = duration; }
	public ItemStack getItem() { return item; }
	public int getDuration() { return duration; }
	public void setDuration(int d) { duration = d; }
	public static class Start extends LivingEntityUseItemEvent implements ICancellableEvent { public Start(LivingEntity e, ItemStack i, int d) { super(e, i, d); } }
	public static class Tick extends LivingEntityUseItemEvent implements ICancellableEvent { public Tick(LivingEntity e, ItemStack i, int d) { super(e, i, d); } }
	public static class Stop extends LivingEntityUseItemEvent implements ICancellableEvent { public Stop(LivingEntity e, ItemStack i, int d) { super(e, i, d); } }
	public static class Finish extends LivingEntityUseItemEvent {
		private ItemStack result;
		public Finish(LivingEntity e, ItemStack i, int d, ItemStack result) { super(e, i, d); this.result = result; }
		/**
		 * No setter here; NeoForge's Finish also has setResultStack.
		 */
		public ItemStack getResultStack() { return result; }
	}
}
