/*
 * Shared behaviour for awakened tools with modes: the dig hook that starts an area break, the
 * sneaking mode toggle and a reach raycast. Implementers supply toolType, which names the mode
 * set, and startMining, which decides the area to break. AdvancedToolMining.breaking marks the
 * breaks that mining makes, so those breaks pass through the hook without starting another area.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.extensions.IItemExtension;

/**
 * An awakened tool with modes. The player's dig calls onBlockStartBreak on the held tool before
 * the broken block goes, and that starts the area break. A BreakEvent posted only to ask whether
 * a block may be taken starts nothing.
 */
public interface AdvancedTool extends IItemExtension {
    /** "pick", "shovel", "axe", "sword" or "shield". */
    String toolType();

    /**
     * Runs on the server with the block the player is digging. An implementation may do nothing at
     * all.
     */
    void startMining(ServerPlayer player, BlockPos pos);

    /** The breaks that harvest and fell make come back here and are let through. */
    @Override
    default boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        // Without the breaking check, each extra block broken by startMining would come back
        // through this hook and start a new area around itself.
        if (player instanceof ServerPlayer serverPlayer && !AdvancedToolMining.breaking(serverPlayer)) {
            startMining(serverPlayer, pos);
        }
        // Returning false lets the normal break of the dug block go ahead. The area break is added
        // to it rather than replacing it.
        return false;
    }

    /**
     * A sneaking use steps the mode and shows it on the client's HUD. Any other use passes, so
     * the item's own use runs.
     */
    default InteractionResultHolder<ItemStack> tryToggleMode(Level level, Player player, ItemStack stack) {
        if (!player.isShiftKeyDown()) {
            return InteractionResultHolder.pass(stack);
        }
        // The mode changes on both sides, so the client's copy of the stack matches at once. Only
        // the client posts the HUD text.
        AdvancedToolModes.change(stack);
        if (level.isClientSide()) {
            AdvancedToolModes.notifyHud(AdvancedToolModes.description(toolType(), stack).getString());
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * The block the player looks at within reach, on either side. A miss is returned as a MISS
     * result, never null.
     */
    static BlockHitResult raycast(Player player) {
        Vec3 eye = player.getEyePosition();
        // The end point lies at the player's block interaction range along the view vector, so the
        // ray reaches no further than the player can target.
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(player.blockInteractionRange()));
        // OUTLINE tests against block outline shapes, and Fluid.NONE lets the ray pass through
        // fluids to the block behind them.
        return player.level().clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }
}
