// Stand-in for Minecraft: a mining tool.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
	protected final TagKey<Block> blocks;
	public DiggerItem(Tier tier, TagKey<Block> blocks, Properties p) { super(tier, p); this.blocks = blocks; }
	public static ItemAttributeModifiers createAttributes(Tier tier, float damage, float speed) {
		return ItemAttributeModifiers.builder()
			.add(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"), damage + tier.getAttackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlot.MAINHAND)
			.add(Attributes.ATTACK_SPEED, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_speed"), speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlot.MAINHAND).build();
	}
	public float getDestroySpeed(ItemStack stack, BlockState state) { return state.is(blocks) ? getTier().getSpeed() : 1.0F; }
	public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.is(blocks) && !state.is(getTier().getIncorrectBlocksForDrops()); }
	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { stack.hurtAndBreak(2, attacker, EquipmentSlot.MAINHAND); return true; }
	/**
	 * Damages the tool on either side, whereas Minecraft does so only when the level is not
	 * client-side.
	 */
	public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { if (state.getDestroySpeed(level, pos) != 0.0F) stack.hurtAndBreak(1, miner, EquipmentSlot.MAINHAND); return true; }
}
