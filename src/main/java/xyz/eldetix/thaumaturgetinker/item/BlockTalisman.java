/*
 * Keeps a bound block id, a long item count and an on/off flag in the stack's custom data. A
 * sneaking use on a block binds that block through PlacementMirror.bind, which is refused while
 * the talisman still holds items of a different block. A sneaking use in the air flips the flag
 * and plays a sound on the server. On every inventory tick of an active talisman on the server,
 * the holding player's inventory is swept for plain stacks of the bound block's item: those slots
 * are emptied and their sizes are added to the count. remove is how the count comes back down.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/**
 * Block talisman: bound to a block by a sneaking use on it, switched on and off by a sneaking use
 * in the air; while on it takes the bound block's items from its holder into its count.
 */
public final class BlockTalisman extends Item {
    public static final DeferredItem<BlockTalisman> ITEM = KamiRegistries.ITEMS.register("block_talisman", BlockTalisman::new);

    public BlockTalisman() {
        super(ThaumicTinkererModern.itemProps("block_talisman", new Properties().stacksTo(1).rarity(Rarity.EPIC)));
    }

    /** A copy of the stack's custom data. */
    public static CompoundTag data(ItemStack stack) {
        // Reads go through a copy, so changing the returned tag never alters the stack. Writes in
        // this class go through CustomData.update instead.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    /** The bound block, or air when none. */
    public static Block block(ItemStack stack) {
        // An id that tryParse rejects (null) and an id missing from the block registry both come
        // back as air.
        ResourceLocation id = ResourceLocation.tryParse(data(stack).getString("blockName"));
        return id == null ? Blocks.AIR : BuiltInRegistries.BLOCK.getOptional(id).orElse(Blocks.AIR);
    }

    public static long count(ItemStack stack) {
        // Reads 0 when no count has been stored.
        return data(stack).getLong("count");
    }

    public static void remove(ItemStack stack, int amount) {
        // The result is clamped at zero: removing 10 from a count of 4 leaves 0, not -6.
        long left = Math.max(0, count(stack) - amount);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong("count", left));
    }

    public static boolean active(ItemStack stack) {
        // Reads false until the first sneaking use in the air stores the flag.
        return data(stack).getBoolean("active");
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // Without a sneaking player the click passes on, so the block's ordinary use happens.
        if (player == null || !player.isShiftKeyDown()) return InteractionResult.PASS;
        // Another block is refused while the talisman holds any, so its count is always of its block.
        if (block(context.getItemInHand()) != context.getLevel().getBlockState(context.getClickedPos()).getBlock()
                && count(context.getItemInHand()) > 0) return InteractionResult.FAIL;
        // This is reached when the clicked block matches the bound one or the count is 0, so an
        // empty talisman can be rebound to any block. The bind runs on both client and server.
        PlacementMirror.bind(context.getItemInHand(), context.getLevel().getBlockState(context.getClickedPos()));
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) return InteractionResultHolder.pass(stack);
        // The new state is worked out once, before the update, so the lambda writes a fixed value.
        boolean on = !active(stack);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("active", on));
        // The sound plays on the server only; with a null player it goes to everyone nearby, the
        // user included.
        if (!level.isClientSide())
            level.playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.3f, 0.1f);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Only living holders are passed on, and onWornTick narrows this further to players on the
        // server.
        if (entity instanceof LivingEntity living) onWornTick(stack, living);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(active(stack) ? "ttmisc.active" : "ttmisc.inactive"));
        // The count line appears only once a block is bound.
        if (block(stack) != Blocks.AIR)
            tooltip.add(Component.translatable(block(stack).getDescriptionId()).append(": " + count(stack)));
    }

    /** Takes plain stacks of the bound block's item from the holder's inventory into the count. */
    public void onWornTick(ItemStack stack, LivingEntity living) {
        // Only a player's inventory is swept, only by the server, and only while the talisman is
        // on.
        if (living.level().isClientSide() || !active(stack) || !(living instanceof Player player)) return;
        ItemStack sample = new ItemStack(block(stack).asItem());
        // Air has no item, so an unbound talisman gives an empty sample and stops here.
        if (sample.isEmpty()) return;
        long taken = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack held = player.getInventory().getItem(i);
            // Components must match as well as the item, so renamed or otherwise changed stacks of
            // the block stay in the inventory.
            if (ItemStack.isSameItemSameComponents(held, sample)) {
                taken += held.getCount();
                player.getInventory().setItem(i, ItemStack.EMPTY);
            }
        }
        // When nothing was found, the stack's data is not written at all.
        if (taken == 0) return;
        // For example, a count of 100 and two stacks of 64 found give 228.
        long total = count(stack) + taken;
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong("count", total));
    }
}
