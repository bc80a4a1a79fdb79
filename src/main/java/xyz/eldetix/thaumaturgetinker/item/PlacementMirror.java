/*
 * Fills a layer of cells next to the face a player looks at with the block state bound to the
 * mirror. Outside creative, each block placed costs one item from the inventory. On a click,
 * targets ray-casts, positions lays out the grid from the size, the face and the look angles, and
 * place sets each cell, fires the placement event and calls consume for each block that stays. The
 * binding and the size live in the stack's custom data under "blockState", "blockName" and "size".
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.registry.TTSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/**
 * Places a square of the bound block against the face looked at, taking the blocks from plain
 * stacks in the inventory or from block talismans holding the same block.
 *
 * <p>Sneak-use on a full block binds it. Sneak-use in the air cycles the size through three,
 * five, seven, nine and eleven blocks to a side.
 */
public final class PlacementMirror extends Item {
	public static final DeferredItem<PlacementMirror> ITEM = KamiRegistries.ITEMS.register("placement_mirror",
			PlacementMirror::new);

	public PlacementMirror() {
		super(ThaumicTinkererModern.itemProps("placement_mirror",
				new Properties().stacksTo(1).rarity(Rarity.EPIC)));
	}

	/**
	 * A missing size, or one outside 3 to 11, gives 3. Setting the low bit lifts an even size to
	 * the next odd one: 4 becomes 5, 10 becomes 11, and 7 stays 7.
	 */
	public static int size(ItemStack stack) {
		CompoundTag tag = BlockTalisman.data(stack);
		int size = tag.contains("size") ? tag.getInt("size") : 3;
		return size < 3 || size > 11 ? 3 : size | 1;
	}

	/**
	 * Stores the registry id under "blockName" and the full state, properties included, under
	 * "blockState". place rebuilds the state from "blockState".
	 */
	public static void bind(ItemStack stack, BlockState state) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.putString("blockName", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
			tag.put("blockState", NbtUtils.writeBlockState(state));
		});
	}

	/**
	 * The cells placed for a click on {@code face} of {@code hit}, for a player with the given
	 * {@code yaw} and {@code pitch}. The axis of the face is flattened to a single layer.
	 */
	public static List<BlockPos> positions(BlockPos hit, Direction face, int size, float yaw, float pitch) {
		// Clears the low bit, so 5 becomes 4 and 4 stays 4. Reach is then the distance on each
		// side of the centre: size 5 gives 2, for cells -2..2.
		int steps = (size | 1) ^ 1;
		int reach = steps / 2;
		// Rounds the yaw to the nearest quarter turn. Yaw 90 gives floor(1.5) = 1; yaw -90 gives
		// floor(-0.5) = -1, which masks to 3. Even values face along Z, odd values along X.
		int rotation = Mth.floor(yaw * 4f / 360f + 0.5) & 3;

		// On an X face the layer is one cell thick along X. On a top or bottom face, X spans reach
		// when pitch is above 75 (looking steeply down) or when facing along Z, so a level look
		// raises an upright wall across the view.
		int x = face.getAxis() == Direction.Axis.X ? 0 : face.getAxis() == Direction.Axis.Y
				? pitch > 75f || (rotation & 1) == 0 ? reach : 0 : reach;
		// Height is never centred. Rows go from the hit row upward to 2 * reach, so a wall's
		// bottom row is level with the clicked block.
		int y = face.getAxis() == Direction.Axis.Y ? pitch > 75f ? 0 : reach : reach;
		// Z follows the same rule as X. A steep look gives a flat size-by-size square, and a level
		// look gives a wall one cell deep.
		int z = face.getAxis() == Direction.Axis.Z ? 0 : face.getAxis() == Direction.Axis.Y
				? pitch > 75f || (rotation & 1) == 1 ? reach : 0 : reach;

		List<BlockPos> out = new ArrayList<>();
		// X varies slowest and Z fastest. place fills cells in this order, so when blocks run
		// short the lowest X offsets and lowest rows are filled first. Size 5 on an X face gives 1
		// × 5 × 5 = 25 cells.
		for (int dx = -x; dx <= x; dx++)
			for (int dy = 0; dy <= 2 * y; dy++)
				for (int dz = -z; dz <= z; dz++)
					out.add(hit.offset(dx, dy, dz).relative(face));
		return out;
	}

	public static List<BlockPos> targets(ItemStack stack, Player player) {
		Vec3 eye = player.getEyePosition();
		// The ray reaches five blocks and also stops at fluids, so a water or lava surface can be
		// aimed at.
		BlockHitResult hit = player.level().clip(new ClipContext(eye,
				eye.add(player.getViewVector(1f).scale(5)),
				ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player));
		if (hit.getType() != HitResult.Type.BLOCK)
			return List.of();
		BlockPos pos = hit.getBlockPos();
		// If the hit block is replaceable (grass, a fluid), the anchor moves down one, so on a top
		// face the first row lands in that cell itself.
		if (player.level().getBlockState(pos).canBeReplaced())
			pos = pos.below();
		return positions(pos, hit.getDirection(), size(stack), player.getYRot(), player.getXRot()).stream()
				.filter(at -> player.level().getBlockState(at).canBeReplaced())
				.toList();
	}

	/**
	 * Counts plain stacks whose item and components equal a fresh stack of the bound block's item,
	 * so a renamed stack does not count. Adds the stored counts of talismans bound to the same
	 * block. If the block has no item, the sample is empty and only talismans count.
	 */
	public static long available(ItemStack mirror, Player player) {
		Block block = BlockTalisman.block(mirror);
		ItemStack sample = new ItemStack(block.asItem());
		long total = 0;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!sample.isEmpty() && ItemStack.isSameItemSameComponents(stack, sample))
				total += stack.getCount();
			else if (stack.is(BlockTalisman.ITEM.get()) && BlockTalisman.block(stack) == block)
				total += BlockTalisman.count(stack);
		}
		return total;
	}

	/** Takes one block, from a plain stack in the inventory if there is one, from a talisman otherwise. */
	public static void consume(ItemStack mirror, Player player) {
		Item item = BlockTalisman.block(mirror).asItem();
		ItemStack sample = new ItemStack(item);
		// Plain stacks are drawn from first, in slot order, and a talisman is used only if no
		// plain stack matches. If neither pass finds a match, nothing is taken.
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!sample.isEmpty() && ItemStack.isSameItemSameComponents(stack, sample)) {
				stack.shrink(1);
				player.getInventory().setChanged();
				return;
			}
		}
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.is(BlockTalisman.ITEM.get()) && BlockTalisman.block(stack).asItem() == item
					&& BlockTalisman.count(stack) > 0) {
				BlockTalisman.remove(stack, 1);
				player.getInventory().setChanged();
				return;
			}
		}
	}

	public static int place(ItemStack mirror, Player player, List<BlockPos> positions) {
		Level level = player.level();
		Block block = BlockTalisman.block(mirror);
		boolean creative = player.getAbilities().instabuild;
		// In creative the budget is the cell count and is never decremented, so every cell is
		// filled at no cost.
		long budget = creative ? positions.size() : available(mirror, player);
		// Only the server places blocks. The client gets 0 here, so useOn plays no sound on the
		// client.
		if (level.isClientSide || block.asItem() == Items.AIR || budget <= 0)
			return 0;

		CompoundTag tag = BlockTalisman.data(mirror);
		if (!tag.contains("blockState"))
			return 0;
		// The state is decoded through the level's block registry, and a state that decodes as air
		// is refused below.
		BlockState state = NbtUtils.readBlockState(level.holderLookup(Registries.BLOCK),
				tag.getCompound("blockState"));
		if (state.isAir())
			return 0;

		int placed = 0;
		for (BlockPos at : positions) {
			if (!creative && budget <= 0)
				break;
			// Each cell is rechecked, because any list may be passed in. Cells where the player
			// lacks build or item-use permission are skipped.
			if (!level.getBlockState(at).canBeReplaced() || !level.mayInteract(player, at)
					|| !player.mayUseItemAt(at, Direction.UP, mirror))
				continue;
			// Set the block with snapshot capture on, then fire the placement event; a cancelled
			// event restores the previous state of this position only.
			BlockSnapshot snapshot = BlockSnapshot.create(level.dimension(), level, at);
			// Saving the flag and the snapshot count leaves any outer capture intact. The finally
			// block drops only the snapshots this setBlock added, and it restores the flag even if
			// setBlock throws.
			boolean wasCapturing = level.captureBlockSnapshots;
			int snapshots = level.capturedBlockSnapshots.size();
			level.captureBlockSnapshots = true;
			boolean changed;
			try {
				changed = level.setBlock(at, state, Block.UPDATE_ALL);
			} finally {
				while (level.capturedBlockSnapshots.size() > snapshots)
					level.capturedBlockSnapshots.removeLast();
				level.captureBlockSnapshots = wasCapturing;
			}
			if (!changed)
				continue;
			// A true result means the event was cancelled. The pre-placement snapshot then
			// restores the old state, and the cell is neither counted nor paid for.
			if (EventHooks.onBlockPlace(player, snapshot, Direction.UP)) {
				level.restoringBlockSnapshots = true;
				try {
					snapshot.restore(Block.UPDATE_ALL);
				} finally {
					level.restoringBlockSnapshots = false;
				}
				continue;
			}
			// Capture mode held back onPlace and the neighbour update, so they run here with the
			// replaced state from the snapshot.
			state.onPlace(level, at, snapshot.getState(), false);
			level.markAndNotifyBlock(at, level.getChunkAt(at), snapshot.getState(), state, Block.UPDATE_ALL, 512);
			if (!creative) {
				consume(mirror, player);
				budget--;
			}
			placed++;
		}
		return placed;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		if (player == null)
			return InteractionResult.PASS;
		// Binding works only on blocks with a full-cell collision shape that render as a plain
		// model; a sneak-click on any other block keeps the current binding.
		if (player.isShiftKeyDown()) {
			BlockState state = context.getLevel().getBlockState(context.getClickedPos());
			if (state.isCollisionShapeFullBlock(context.getLevel(), context.getClickedPos())
					&& state.getRenderShape() == RenderShape.MODEL)
				bind(context.getItemInHand(), state);
		} else if (place(context.getItemInHand(), player, targets(context.getItemInHand(), player)) > 0
				&& !context.getLevel().isClientSide)
			context.getLevel().playSound(null, player.blockPosition(),
					TTSounds.WAND.get(), SoundSource.PLAYERS, 1, 1);
		// Every click with a player returns SUCCESS, even when nothing happened, so use runs only
		// for clicks that hit no block.
		return InteractionResult.SUCCESS;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player.isShiftKeyDown()) {
			int size = size(stack);
			// The size cycles 3, 5, 7, 9, 11, then back to 3. It steps from the normalised size,
			// so an invalid stored value leads to 5.
			CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("size", size == 11 ? 3 : size + 2));
			if (level.isClientSide)
				AdvancedToolModes.notifyHud(size(stack) + " x " + size(stack));
			player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.3f, 0.1f);
			return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
		}
		return InteractionResultHolder.pass(stack);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal(size(stack) + " x " + size(stack)));
		if (BlockTalisman.block(stack) != Blocks.AIR)
			tooltip.add(Component.translatable(BlockTalisman.block(stack).getDescriptionId()));
	}
}
