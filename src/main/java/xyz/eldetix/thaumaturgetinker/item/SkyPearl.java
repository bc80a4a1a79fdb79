/*
 * Makes a single-stack item whose attunement is kept in SkyPearlData. Using it on a block whose
 * block entity is a WarpGateEntity records that position and the level's dimension id, on the
 * server only. A sneaking use in the air calls SkyPearlData.reset on both sides, and any other
 * click passes. The tooltip adds nothing for an unattuned pearl and otherwise leaves its lines
 * entirely to CLIENT_TOOLTIP.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.SkyPearlData;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;

/** Sky pearl: used on a warp gate it attunes to that gate; a sneaking use in the air clears it. */
public final class SkyPearl extends Item {
    public static final DeferredItem<SkyPearl> ITEM = KamiRegistries.ITEMS.register("sky_pearl", SkyPearl::new);
    /** No-op until the client sets it. */
    public static BiConsumer<ItemStack, Consumer<Component>> CLIENT_TOOLTIP = (stack, tooltip) -> {
    };

    public SkyPearl() {
        super(ThaumicTinkererModern.itemProps("sky_pearl", new Properties().stacksTo(1).rarity(Rarity.EPIC)));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Any other block passes, so the pearl cannot be attuned to ordinary blocks.
        if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof WarpGateEntity)) return InteractionResult.PASS;
        // Binding happens only on the server, while the client still returns a success result.
        if (!context.getLevel().isClientSide())
            SkyPearlData.bind(context.getItemInHand(), context.getClickedPos(), context.getLevel().dimension().location());
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) return InteractionResultHolder.pass(stack);
        // The pearl is cleared on both client and server.
        SkyPearlData.reset(stack);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // tooltip::add fits the list to the hook's Consumer type, so the hook can append lines
        // without holding the list.
        if (SkyPearlData.attuned(stack)) CLIENT_TOOLTIP.accept(stack, tooltip::add);
    }
}
