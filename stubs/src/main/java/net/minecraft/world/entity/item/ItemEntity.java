// Stand-in for Minecraft: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int age, pickupDelay;
	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack, 0.0, 0.2, 0.0); }
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) { this(EntityType.ITEM, level); setPos(x, y, z); setDeltaMovement(dx, dy, dz); item = stack; }
	public ItemStack getItem() { return item; }
	public void setItem(ItemStack s) { item = s; }
	public void setDefaultPickUpDelay() { pickupDelay = 10; }
	public void setPickUpDelay(int d) { pickupDelay = d; }
	/**
	 * Unlike vanilla, never merges with nearby matching item entities.
	 */
	public void tick() {
		if (item.isEmpty()) { discard(); return; }
		super.tick();
		if (pickupDelay > 0) pickupDelay--;
		if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
		move(MoverType.SELF, getDeltaMovement());
		float f = onGround() ? 0.588F : 0.98F;
		setDeltaMovement(getDeltaMovement().multiply(f, 0.98, f));
		if (!level().isClientSide() && ++age >= 6000) discard();
	}
	public void playerTouch(Player p) { if (!level().isClientSide() && pickupDelay == 0 && p.getInventory().add(item)) discard(); }
}
