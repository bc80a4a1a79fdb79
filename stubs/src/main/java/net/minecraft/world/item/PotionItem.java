// Stand-in for Minecraft: a drinkable potion applying its contents' effects.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
	public PotionItem(Properties p) { super(p); }
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity e) {
		// Instant effects go through addEffect here, whereas Minecraft applies them at once; no
		// drink stat or game event fires.
		if (!level.isClientSide()) stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).forEachEffect(e::addEffect);
		if (e.hasInfiniteMaterials()) return stack;
		stack.shrink(1);
		if (stack.isEmpty()) return new ItemStack(Items.GLASS_BOTTLE);
		if (e instanceof Player p) p.getInventory().add(new ItemStack(Items.GLASS_BOTTLE));
		return stack;
	}
	public int getUseDuration(ItemStack stack, LivingEntity e) { return 32; }
	public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.DRINK; }
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { player.startUsingItem(hand); return InteractionResultHolder.consume(player.getItemInHand(hand)); }
}
