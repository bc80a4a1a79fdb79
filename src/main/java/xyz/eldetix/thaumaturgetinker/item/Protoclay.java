/*
 * Keeps the held advanced tool matched to the block being mined while the player carries a
 * protoclay. Two paths reach switchTool. On each carried protoclay, inventoryTick calls update,
 * which ray-casts only during an arm swing. A left-click-block handler runs first and checks the
 * inventory for a protoclay. switchTool asks target for the tool type and swaps the first
 * inventory tool of that type into the selected slot.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/**
 * While carried, swaps the held advanced tool for one in the inventory that suits the block
 * being mined.
 */
@EventBusSubscriber(modid = "thaumaturgetinker")
public final class Protoclay extends Item {
	public static final DeferredItem<Protoclay> ITEM = KamiRegistries.ITEMS.register("protoclay", Protoclay::new);

	public Protoclay() {
		super(ThaumicTinkererModern.itemProps("protoclay", new Properties().stacksTo(1).rarity(Rarity.EPIC)));
	}

	/** The tool a block wants. An empty string leaves the hand alone. */
	public static String target(BlockState state) {
		// Pickaxe is checked first, so a block in both the pickaxe and shovel tags gets "pick".
		// Bedrock goes to the pick explicitly.
		if (state.is(Blocks.BEDROCK) || state.is(BlockTags.MINEABLE_WITH_PICKAXE))
			return "pick";
		else if (state.is(BlockTags.MINEABLE_WITH_SHOVEL))
			return "shovel";
		else if (state.is(BlockTags.MINEABLE_WITH_AXE) || state.is(BlockTags.LEAVES)
				|| state.is(BlockTags.SWORD_EFFICIENT))
			return "axe";
		else
			return "";
	}

	public static boolean hasProtoclay(Player player) {
		Inventory inv = player.getInventory();
		for (int i = 0; i < inv.getContainerSize(); i++)
			if (inv.getItem(i).is(ITEM.get()))
				return true;
		return false;
	}

	public static void switchTool(Player player, BlockPos pos) {
		ItemStack current = player.getMainHandItem();
		// Only advanced tools are switched; a held sword, spear or shield is never swapped out.
		if (!(current.getItem() instanceof AdvancedTool tool)
				|| tool.toolType().equals("sword") || tool.toolType().equals("spear")
				|| tool.toolType().equals("shield"))
			return;
		String desired = target(player.level().getBlockState(pos));
		// Does nothing when the block wants no tool or the held tool already fits, so repeated
		// calls in one swing change nothing.
		if (desired.isEmpty() || desired.equals(tool.toolType()))
			return;
		Inventory inventory = player.getInventory();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			// The identity check skips the held stack itself. The first other tool of the wanted
			// type wins.
			if (stack == current || !(stack.getItem() instanceof AdvancedTool candidate)
					|| !candidate.toolType().equals(desired))
				continue;
			// Swap the held stack with the matching one.
			inventory.setItem(inventory.selected, stack);
			// The old tool goes into the slot the new one left.
			inventory.setItem(slot, current);
			inventory.setChanged();
			break;
		}
	}

	/** Switches tools while the player is swinging at a block. */
	public static void update(Player player) {
		// A tick with no arm swing skips the ray-cast.
		if (!player.swinging)
			return;
		BlockHitResult hit = AdvancedTool.raycast(player);
		if (hit.getType() != HitResult.Type.BLOCK)
			return;
		switchTool(player, hit.getBlockPos());
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();
		if (!hasProtoclay(player))
			return;
		switchTool(player, event.getPos());
	}

	@Override
	public void inventoryTick(ItemStack stack, Level level, Entity entity,
	                          int slotId, boolean isSelected) {
		// With two protoclays carried, update runs twice in a tick; the second call finds the tool
		// already matching.
		if (entity instanceof Player player) {
			update(player);
		}
	}
}
