/*
 * Registers an always-glinting shovel that takes part in the shared tool-mode system. A
 * right-click first offers the stack to the mode toggle and falls back to normal shovel use only
 * when the toggle passes. When the server reports a shovel-material block being mined, startMining
 * raycasts the player's view to find the struck face. It turns the stack's current mode and that
 * face into an area through AdvancedToolModes.shovel, then hands the area to
 * AdvancedToolMining.harvest, which may only break blocks that also count as shovel material.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

/**
 * Mode 1 mines a 5x5 plane across the hit face, mode 2 the column from 8 below to 7 above the
 * origin.
 */
public final class AwakenedShovel extends ShovelItem implements AdvancedTool {
    public static final DeferredItem<AwakenedShovel> ITEM =
            KamiRegistries.ITEMS.register("ichor_shovel_gem", AwakenedShovel::new);

    public AwakenedShovel() {
        super(KamiTools.TIER, KamiTools.properties("ichor_shovel_gem")
                .attributes(DiggerItem.createAttributes(KamiTools.TIER, 1.0F, -3.0F)));
    }

    @Override
    public String toolType() {
        return "shovel";
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = tryToggleMode(level, player, player.getItemInHand(hand));
        // Any result other than PASS means the toggle used the click, so the vanilla shovel use is
        // skipped. A PASS lets the shovel act as usual.
        return result.getResult() != InteractionResult.PASS ? result : super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag flags) {
        super.appendHoverText(stack, context, tooltipComponents, flags);
        // The parent's tooltip lines come first and the mode description goes last.
        tooltipComponents.add(AdvancedToolModes.description("shovel", stack));
    }

    @Override
    public void startMining(ServerPlayer player, BlockPos pos) {
        // The origin block must itself be shovel material; otherwise nothing beyond the single
        // block is mined.
        if (!AdvancedToolMining.material(player.level().getBlockState(pos), "shovel")) {
            return;
        }
        // The raycast only supplies the face, because the origin comes from pos. A result that is
        // not a block hit cancels the area.
        BlockHitResult hit = AdvancedTool.raycast(player);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        // The mode is read from the main-hand stack, not from a parameter. The filter keeps every
        // block in the area to shovel material, so stone inside a 5x5 plane of dirt is left
        // standing.
        AdvancedToolMining.harvest(
                player,
                pos,
                AdvancedToolModes.shovel(AdvancedToolModes.get(player.getMainHandItem()), hit.getDirection()),
                state -> AdvancedToolMining.material(state, "shovel"));
    }
}
