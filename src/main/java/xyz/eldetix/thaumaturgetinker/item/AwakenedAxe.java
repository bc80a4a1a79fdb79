/*
 * An always-glinting axe that also cuts like shears and switches mode when used. When mining
 * starts on axe material, mode 2 fells the whole tree through AdvancedToolMining.fell, and modes 0
 * and 1 break surrounding axe-mineable blocks in the pick's shape through harvest. The mode is
 * read from the main-hand stack, and a fresh raycast supplies the face that orients the plane.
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
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;

public final class AwakenedAxe extends AxeItem implements AdvancedTool {
    public static final DeferredItem<AwakenedAxe> ITEM =
            KamiRegistries.ITEMS.register("ichor_axe_gem", AwakenedAxe::new);

    public AwakenedAxe() {
        // Adds an attack damage bonus of 3 and an attack speed modifier of -3 on top of the shared
        // KamiTools tier.
        super(KamiTools.TIER, KamiTools.properties("ichor_axe_gem")
                .attributes(DiggerItem.createAttributes(KamiTools.TIER, 3.0F, -3.0F)));
    }

    @Override
    public String toolType() {
        return "axe";
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(
            Level level,
            Player player,
            InteractionHand hand) {
        // Any result other than PASS means the helper handled the click, so the normal axe use is
        // skipped.
        InteractionResultHolder<ItemStack> result = tryToggleMode(
                level,
                player,
                player.getItemInHand(hand));
        if (result.getResult() != InteractionResult.PASS) {
            return result;
        }
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            List<Component> tooltipComponents,
            TooltipFlag flags) {
        super.appendHoverText(stack, context, tooltipComponents, flags);
        tooltipComponents.add(AdvancedToolModes.description("axe", stack));
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Taking the larger of the two speeds lets the axe cut fast whatever shears cut fast, such
        // as leaves and wool, while keeping its own speed on everything else.
        return Math.max(
                super.getDestroySpeed(stack, state),
                Items.SHEARS.getDestroySpeed(new ItemStack(Items.SHEARS), state));
    }

    @Override
    public void startMining(ServerPlayer player, BlockPos pos) {
        BlockState root = player.level().getBlockState(pos);
        if (!AdvancedToolMining.material(root, "axe")) {
            return;
        }

        // The raycast supplies the face that was hit. If it does not hit a block, no area effect
        // happens.
        BlockHitResult hit = AdvancedTool.raycast(player);
        if (hit.getType() != HitResult.Type.BLOCK) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        // get only returns 0 to 2, so pick below never reaches its exception.
        int mode = AdvancedToolModes.get(stack);

        if (mode == 2) {
            AdvancedToolMining.fell(player, pos);
            return;
        }

        // In mode 0 the bounds contain only the origin, so harvest breaks nothing else but still
        // pulls items in the origin's cube to the player.
        AdvancedToolMining.harvest(
                player,
                pos,
                AdvancedToolModes.pick(mode, hit.getDirection()),
                state -> AdvancedToolMining.material(state, "axe"));
    }
}
