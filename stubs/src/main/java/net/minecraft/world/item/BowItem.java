// Stand-in for Minecraft: a bow that looses an arrow on release.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
	public BowItem(Properties p) { super(p); }
	public int getUseDuration(ItemStack stack, LivingEntity e) { return 72000; }
	public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
	/**
	 * Starts drawing with no ammunition check, and releasing uses up no arrow from the inventory,
	 * unlike Minecraft.
	 */
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { player.startUsingItem(hand); return InteractionResultHolder.consume(player.getItemInHand(hand)); }
	public void releaseUsing(ItemStack stack, Level level, LivingEntity e, int timeLeft) {
		float f = (getUseDuration(stack, e) - timeLeft) / 20.0F; f = Math.min((f * f + f * 2.0F) / 3.0F, 1.0F);
		if (f < 0.1F || level.isClientSide()) return;
		Arrow a = new Arrow(level, e); a.shootFromRotation(e, e.getXRot(), e.getYRot(), 0.0F, f * 3.0F, 1.0F); level.addFreshEntity(a);
		stack.hurtAndBreak(1, e, EquipmentSlot.MAINHAND);
	}
}
