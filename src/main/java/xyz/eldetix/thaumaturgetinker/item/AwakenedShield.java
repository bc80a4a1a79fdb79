/*
 * The awakened ichor shield keeps IchorShield's behaviour and adds the sneaking mode toggle and a
 * mode line in its tooltip. Its startMining is empty, so the dig hook it inherits from
 * AdvancedTool never breaks extra blocks.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

/** The ichor shield with modes. It mines nothing extra. */
public final class AwakenedShield extends IchorShield implements AdvancedTool {
    public static final DeferredItem<AwakenedShield> ITEM =
            KamiRegistries.ITEMS.register("ichor_shield_gem", AwakenedShield::new);

    public AwakenedShield() {
        super("ichor_shield_gem");
    }

    @Override
    public String toolType() {
        return "shield";
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = tryToggleMode(level, player, player.getItemInHand(hand));
        // A sneaking use switches the mode. A plain use falls through to IchorShield's own use.
        return result.getResult() != InteractionResult.PASS ? result : super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag flags) {
        super.appendHoverText(stack, context, tooltipComponents, flags);
        // The mode text is looked up under shield, the same name toolType returns.
        tooltipComponents.add(AdvancedToolModes.description("shield", stack));
    }

    /**
     * AdvancedTool's hook still calls this on every dig. Because it does nothing, only the normal
     * single break happens.
     */
    @Override
    public void startMining(ServerPlayer player, BlockPos pos) {
    }
}
