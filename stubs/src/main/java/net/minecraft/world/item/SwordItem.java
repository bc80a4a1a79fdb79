// Stand-in for Minecraft: a sword; fast on cobwebs.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SwordItem extends TieredItem {
	public SwordItem(Tier tier, Properties p) { super(tier, p); }
	public static ItemAttributeModifiers createAttributes(Tier tier, float damage, float speed) { return DiggerItem.createAttributes(tier, damage, speed); }
	/**
	 * Other blocks give 1.0 here; Minecraft's swords mine leaves and plants at 1.5.
	 */
	public float getDestroySpeed(ItemStack stack, BlockState state) { return state.is(Blocks.COBWEB) ? 15.0F : 1.0F; }
	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND); return true; }
}
