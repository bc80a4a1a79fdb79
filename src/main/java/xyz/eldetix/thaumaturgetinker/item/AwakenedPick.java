/*
 * The awakened pickaxe switches its mode on a sneaking use and mines extra blocks through
 * AdvancedToolMining. When the player digs, AdvancedTool's hook calls startMining. startMining
 * checks that the dug block suits a pick, raycasts to find the face that was hit, and asks
 * AdvancedToolModes for the shape that matches the current mode and that face. harvest then breaks
 * the blocks in that shape that pass the same pick test.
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
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

/**
 * Mode 1 mines a 5x5 plane across the hit face, mode 2 a line of 10 going away from it.
 */
public final class AwakenedPick extends PickaxeItem implements AdvancedTool {
    public static final DeferredItem<AwakenedPick> ITEM =
            KamiRegistries.ITEMS.register("ichor_pick_gem", AwakenedPick::new);

    public AwakenedPick() {
        // createAttributes adds the attack bonus of 2 to the tier's damage and sets the attack
        // speed modifier to -2.8.
        super(KamiTools.TIER, KamiTools.properties("ichor_pick_gem")
                .attributes(DiggerItem.createAttributes(KamiTools.TIER, 2.0F, -2.8F)));
    }

    @Override
    public String toolType() {
        return "pick";
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Always true, so every stack shows the enchantment glint whatever its enchantments.
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = tryToggleMode(level, player, player.getItemInHand(hand));
        // A sneaking use returns the toggle's result. Any other use falls through to PickaxeItem's
        // use.
        return result.getResult() != InteractionResult.PASS ? result : super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag flags) {
        super.appendHoverText(stack, context, tooltipComponents, flags);
        tooltipComponents.add(AdvancedToolModes.description("pick", stack));
    }

    @Override
    public void startMining(ServerPlayer player, BlockPos pos) {
        // When the dug block itself does not suit a pick, nothing extra is mined.
        if (!AdvancedToolMining.material(player.level().getBlockState(pos), "pick")) {
            return;
        }
        // The dig hook gives no hit face, so it is found again by raycast. A miss mines nothing
        // extra.
        BlockHitResult hit = AdvancedTool.raycast(player);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        // The mode is read from the main hand, and the predicate is applied to each block in the
        // shape, so blocks in it that do not suit a pick are left standing.
        AdvancedToolMining.harvest(
                player,
                pos,
                AdvancedToolModes.pick(AdvancedToolModes.get(player.getMainHandItem()), hit.getDirection()),
                state -> AdvancedToolMining.material(state, "pick"));
    }
}
