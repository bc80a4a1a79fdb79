// Stand-in for Minecraft: an item kind with default data components and the hooks its stacks call.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

public class Item implements ItemLike, net.neoforged.neoforge.common.extensions.IItemExtension {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	final Map<DataComponentType<?>, Object> defaults;
	public Item(Properties p) { defaults = new LinkedHashMap<>(p.components); }
	protected static net.minecraft.world.phys.BlockHitResult getPlayerPOVHitResult(Level level, Player p, ClipContext.Fluid fluid) { return level.clip(new ClipContext(p.getEyePosition(), p.getEyePosition().add(p.getViewVector(1.0F).scale(p.blockInteractionRange())), ClipContext.Block.OUTLINE, fluid, p)); }
	public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
	public Item asItem() { return this; }
	public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
	public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.ITEM.getKey(this); return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.'); }
	public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
	public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }
	public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
	public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}
	public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
	public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
	public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {}
	public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }
	public Optional<TooltipComponent> getTooltipImage(ItemStack stack) { return Optional.empty(); }
	public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) { return false; }
	public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) { return false; }
	/**
	 * Always 1.0 in this stub, whereas Minecraft reads the speed from the stack's tool component,
	 * which mining tools carry.
	 */
	public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
	public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; }
	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
	/**
	 * Always false here, whereas Minecraft asks the stack's tool component whether the block
	 * drops.
	 */
	public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
	public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) { return true; }
	public int getEnchantmentValue() { return 0; }
	public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE); }
	public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }
	public int getBarWidth(ItemStack stack) { return Math.round(13.0F - stack.getDamageValue() * 13.0F / Math.max(1, stack.getMaxDamage())); }
	public int getBarColor(ItemStack stack) { return java.awt.Color.HSBtoRGB(Math.max(0.0F, 1.0F - (float) stack.getDamageValue() / Math.max(1, stack.getMaxDamage())) / 3.0F, 1.0F, 1.0F) & 0xFFFFFF; }
	public int getMaxStackSize(ItemStack stack) { return stack.getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }
	public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) { return false; }
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }

	public interface TooltipContext {
		TooltipContext EMPTY = of((HolderLookup.Provider) null);
		HolderLookup.Provider registries();
		static TooltipContext of(HolderLookup.Provider regs) { return () -> regs; }
		static TooltipContext of(Level level) { return level == null ? EMPTY : of(level.registryAccess()); }
	}
	public static class Properties {
		/**
		 * The only default components here are a stack size of 64 and common rarity; Minecraft's
		 * items also start with empty lore, empty enchantments, repair cost 0 and empty attribute
		 * modifiers.
		 */
		final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));
		public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
		public Properties durability(int d) { return component(DataComponents.MAX_DAMAGE, d).stacksTo(1).component(DataComponents.DAMAGE, 0); }
		public Properties rarity(Rarity r) { return component(DataComponents.RARITY, r); }
		public Properties attributes(ItemAttributeModifiers m) { return component(DataComponents.ATTRIBUTE_MODIFIERS, m); }
		public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
	}
}
