// Stand-in for Minecraft: a shield raised while used.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.*;

public class ShieldItem extends Item implements Equipable {
	/**
	 * Unlike Minecraft's shield, whose constructor also registers a dispenser behaviour for it,
	 * this constructor only passes the properties on.
	 */
	public ShieldItem(Properties p) { super(p); }
	public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BLOCK; }
	public int getUseDuration(ItemStack stack, LivingEntity e) { return 72000; }
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { player.startUsingItem(hand); return InteractionResultHolder.consume(player.getItemInHand(hand)); }
	public boolean canPerformAction(ItemStack stack, ItemAbility a) { return a == ItemAbilities.SHIELD_BLOCK; }
	public EquipmentSlot getEquipmentSlot() { return EquipmentSlot.OFFHAND; }
}
