package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.leclowndu93150.thaumaturge.api.spell.Spell;
import com.leclowndu93150.thaumaturge.api.spell.SpellNode;
import com.leclowndu93150.thaumaturge.api.spell.Spells;
import com.leclowndu93150.thaumaturge.api.spell.TTSpellParts;
import com.leclowndu93150.thaumaturge.api.spell.event.SpellInscribeEvent;
import com.leclowndu93150.thaumaturge.api.spell.part.SpellPart;
import com.leclowndu93150.thaumaturge.content.casters.CasterManager;
import com.leclowndu93150.thaumaturge.content.misc.TTActionBar;
import com.leclowndu93150.thaumaturge.content.spell.SpellText;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.content.wands.WandVisHelper;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/**
 * Base class for Thaumic Tinkerer foci on Thaumaturge's framework. Use is dispatched through
 * the right-click, tick, stop and finish events, both for a focus held directly and for a
 * focus sitting in a wand's focus slot.
 */
@EventBusSubscriber(modid = "thaumaturgetinker")
public abstract class TinkererFocus extends Item {
    public TinkererFocus(String name, Rarity rarity) {
        // Foci do not stack and start with an empty spell, so the spell readers find a Spell
        // component from creation.
        super(ThaumicTinkererModern.itemProps(name,
                new Item.Properties()
                        .stacksTo(1)
                        .rarity(rarity)
                        .component(TTDataComponents.SPELL.get(), Spell.empty())));
    }

    public TinkererFocus(String name) {
        this(name, Rarity.COMMON);
    }

    public TinkererFocus() {
        this("focus_unknown");
    }

    // ---------------- Overrideable properties ----------------

    /** Vis cost of this focus, per aspect in centivis. */
    public abstract Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus);

    /** Optional tint used by aspect-like rendering/focus menus. */
    public int getFocusColor(ItemStack focus) {
        return 0xFFFFFF;
    }

    /** Whether the vis cost is charged per tick of use. */
    public boolean isVisCostPerTick(ItemStack focus) {
        return false;
    }

    /** Unlocalized base name for sorting. */
    public String getSortingHelperBase() {
        return "TT_FOCUS";
    }

    /** Default upgrades offered, regardless of rank. */
    public int[] getPossibleUpgradesByRank(ItemStack focus, int rank) {
        return new int[] {2, 0};
    }

    // ---------------- Using-item behaviour ----------------

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks is an hour at 20 ticks per second, so use lasts until the player releases.
        // Finish fires only if the whole duration runs out.
        return 72000;
    }

    /**
     * This overload takes no entity and returns the same duration as the one above.
     */
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    /** Called when the player right-clicks while holding this focus. */
    public InteractionResult onCast(ItemStack wand, Level world, Player player, InteractionHand hand) {
        // Starting use is what makes the tick, stop and finish handlers below fire for this stack.
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** Per-tick while using. Default: nothing; foci override it. */
    public void onUsingFocusTick(ItemStack wand, Player player, int remainingUseTicks) {
    }

    /** Called when using stops or finishes (finish reports 0 remaining). Default no-op. */
    public void onPlayerStoppedUsing(ItemStack wand, Level level, LivingEntity entity, int useRemaining) {
    }

    /** Whether this focus accepts the Amplify spell part. */
    public boolean allowsPotency() {
        return false;
    }

    /** Spell-part potency: sum of clamped(level,1,3) over Amplify parts, capped at 5. */
    public static int potencyLevel(ItemStack focus) {
        if (focus.isEmpty()) return 0;
        Spell spell = Spells.spellOf(focus);
        if (spell == null || spell.isEmpty()) return 0;
        int potency = 0;
        for (SpellNode node : spell.nodes()) {
            if (TTSpellParts.AMPLIFY.equals(node.part())) {
                // A missing "level" setting counts as 1, and each Amplify part adds 1 to 3. Two
                // parts at level 3 give 6, which the cap below cuts to 5.
                potency += Math.clamp(node.settings().getOrDefault("level", 1), 1, 3);
            }
        }
        return Math.min(5, potency);
    }

    /** True when the focus's spell contains the Efficient part (-30% vis cost). */
    public static boolean hasFrugal(ItemStack focus) {
        if (focus.isEmpty()) return false;
        Spell spell = Spells.spellOf(focus);
        if (spell == null || spell.isEmpty()) return false;
        for (SpellNode node : spell.nodes()) {
            // One Efficient part is enough. Extra copies do not lower the cost further.
            if (TTSpellParts.EFFICIENT.equals(node.part())) return true;
        }
        return false;
    }

    /** Base vis cost scaled by Frugal: round(cost * 0.7) with a floor of 1 for real costs. */
    public static Map<ResourceKey<IAspect>, Integer> applyFrugal(Map<ResourceKey<IAspect>, Integer> baseCost,
            boolean frugal) {
        // Without Frugal, or for an empty map, the caller's own map is returned rather than a
        // copy. The LinkedHashMap below keeps the base cost's iteration order, which the tooltip
        // follows.
        if (!frugal || baseCost.isEmpty()) return baseCost;
        LinkedHashMap<ResourceKey<IAspect>, Integer> scaled = new LinkedHashMap<>(baseCost.size());
        for (Map.Entry<ResourceKey<IAspect>, Integer> e : baseCost.entrySet()) {
            int vis = e.getValue();
            // Rounds half up in long arithmetic so large costs cannot overflow, and any positive
            // cost stays at least 1. For example, 150 becomes (1050 + 5) / 10 = 105, 3 becomes 2,
            // and 1 becomes 1 rather than 0. Zero or negative entries become 0.
            scaled.put(e.getKey(), vis <= 0 ? 0 : Math.max(1, (int) ((vis * 7L + 5L) / 10L)));
        }
        return scaled;
    }

    public static boolean isAllowedSpellPart(boolean allowsPotency, ResourceKey<SpellPart> part) {
        return Spell.ORIGIN.equals(part)
                || TTSpellParts.EFFICIENT.equals(part)
                || (allowsPotency && TTSpellParts.AMPLIFY.equals(part));
    }

    public static boolean canEditInFocalManipulator(ItemStack stack) {
        // Tinkerer foci are excluded from focal manipulator editing. Any other item may be edited.
        return !(stack.getItem() instanceof TinkererFocus);
    }

    @SubscribeEvent
    public static void onSpellInscribe(SpellInscribeEvent event) {
        // Inscribing a spell onto a Tinkerer focus is cancelled.
        if (!canEditInFocalManipulator(event.focus())) {
            event.setCanceled(true);
        }
    }

    /** The focus stack providing the spell/vis cost: the held stack itself, or a wand's focus slot. */
    public ItemStack resolveFocus(ItemStack wand) {
        // The wand stack itself, not its focus, is what the use callbacks receive. Only the spell
        // and cost are read from the focus.
        return wand.getItem() instanceof ItemWand w
                ? w.getFocusStack(wand) : wand;
    }

    /** Effective vis cost as cast from this holder's stack (base cost with Frugal applied). */
    public Map<ResourceKey<IAspect>, Integer> effectiveVisCost(ItemStack wand) {
        ItemStack focus = resolveFocus(wand);
        return applyFrugal(getVisCost(focus), hasFrugal(focus));
    }

    // ---------------- Tooltip ----------------

    @Override
    public void appendHoverText(ItemStack focus, Item.TooltipContext context, List<Component> tooltipComponents,
            TooltipFlag flag) {
        int potency = potencyLevel(focus);
        boolean frugal = hasFrugal(focus);
        if (potency > 0) {
            tooltipComponents.add(SpellText.partName(TTSpellParts.AMPLIFY)
                    .append(" " + potency)
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
        if (frugal) {
            tooltipComponents.add(SpellText.partName(TTSpellParts.EFFICIENT)
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }

        // The tooltip shows the cost after Frugal, the same figure effectiveVisCost charges.
        Map<ResourceKey<IAspect>, Integer> visCost = applyFrugal(getVisCost(focus), frugal);
        if (!visCost.isEmpty()) {
            MutableComponent line = Component.empty();
            boolean first = true;
            for (Map.Entry<ResourceKey<IAspect>, Integer> e : visCost.entrySet()) {
                if (!first) line.append(", ");
                first = false;
                float vis = e.getValue() / 100f;
                // Whole amounts print without decimals (200 gives "2"), and others print with one
                // decimal (250 gives "2.5"). Locale.ROOT keeps the decimal point a dot.
                String amount = vis == (int) vis
                        ? Integer.toString((int) vis)
                        : String.format(Locale.ROOT, "%.1f", vis);
                line.append(amount + " ").append(SpellText.aspectName(e.getKey()));
            }
            tooltipComponents.add(SpellText.visCost(line));
        }
    }

    // ---------------- Vis cost helpers ----------------

    /**
     * Aura vis needed for an aspect cost in centivis, scaled by the wand's consumption modifier,
     * or without a wand by the player's total vis discount (never below 10% of the cost).
     */
    public static float auraCostVis(ItemStack wand, Player player, Map<ResourceKey<IAspect>, Integer> cost) {
        if (cost.isEmpty()) return 0f;
        double totalVis = 0.0D;
        boolean hasWand = wand.getItem() instanceof ItemWand;
        // A null player gets no discount.
        float playerDiscount = player == null ? 0f : CasterManager.getTotalVisDiscount(player);
        for (Map.Entry<ResourceKey<IAspect>, Integer> e : cost.entrySet()) {
            int centivis = e.getValue();
            if (centivis <= 0) continue;
            float modifier = hasWand
                    ? WandVisHelper.getConsumptionModifier(wand, player, e.getKey(), false)
                    : Math.max(0.1f, 1.0f - playerDiscount);
            // Costs are in centivis, so 50 centivis with a 0.8 modifier needs 0.4 aura vis.
            totalVis += centivis * modifier / 100.0f;
        }
        return (float) totalVis;
    }

    /**
     * Aura vis needed for an aspect cost in centivis with a flat cost factor (at least 0.1).
     */
    public static float auraCostVis(Map<ResourceKey<IAspect>, Integer> cost, float costFactor) {
        if (cost.isEmpty()) return 0f;
        double totalVis = 0.0D;
        // A factor below 0.1 is raised to 0.1, so 200 centivis at factor 0.05 still needs 0.2 vis.
        float clamped = Math.max(0.1f, costFactor);
        for (int centivis : cost.values()) {
            if (centivis <= 0) continue;
            totalVis += centivis * clamped / 100.0f;
        }
        return (float) totalVis;
    }

    /**
     * Checks, without draining, that the aura at the player's position can pay the cost and is
     * not preserved. On the client this only passes when no notification is requested.
     */
    private static boolean hasAura(Player player, float auraVisCost, boolean notify) {
        if (auraVisCost <= 0f) return true;
        // The client cannot measure the aura. A silent check passes there so hasVisCost allows the
        // use, while a notifying check fails so consumeVisCost never charges on the client.
        if (player.level().isClientSide()) return !notify;

        boolean preserveAura = AuraHelper.shouldPreserveAura(player.level(), player, player.blockPosition());
        // The true flag makes this a simulated drain. It only reports how much could be taken, and
        // nothing is removed.
        float aura = AuraHelper.drainVis(player.level(), player.blockPosition(), auraVisCost, true);
        // The 0.0001 tolerance absorbs float rounding, so an aura holding exactly the cost is not
        // rejected.
        if (preserveAura || aura < auraVisCost - 0.0001f) {
            if (notify && player instanceof ServerPlayer sp
                    && (!player.isUsingItem() || sp.tickCount % 20 == 0)) {
                TTActionBar.sendPurple(sp, "message.thaumaturge.wand.no_aura");
            }
            return false;
        }
        return true;
    }

    public boolean hasVisCost(ItemStack wand, Player player, Map<ResourceKey<IAspect>, Integer> cost) {
        if (player.isCreative()) return true;
        float needed = auraCostVis(wand, player, cost);
        return hasAura(player, needed, false);
    }

    /**
     * Checks the aura first (notifying the player when it is short), then drains the cost from it.
     */
    public boolean consumeVisCost(ItemStack wand, Player player, Map<ResourceKey<IAspect>, Integer> cost) {
        if (player.isCreative()) return true;
        float needed = auraCostVis(wand, player, cost);
        if (!hasAura(player, needed, true)) return false;

        // A zero cost has already passed hasAura, so the real drain is skipped.
        if (needed <= 0f) return true;
        float drained = AuraHelper.drainVis(player.level(), player.blockPosition(), needed, false);
        // Success only when the full amount came out, within the same float tolerance as the
        // check.
        return drained >= needed - 0.0001f;
    }

    public boolean hasVis(ItemStack wand, Player player) {
        return hasVisCost(wand, player, effectiveVisCost(wand));
    }

    public boolean consumeVis(ItemStack wand, Player player) {
        return consumeVisCost(wand, player, effectiveVisCost(wand));
    }

    // ---------------- Event dispatch ----------------

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        ItemStack held = event.getItemStack();
        if (held.getItem() instanceof ItemWand wand) {
            // If the wand's focus is a Tinkerer focus, cast it; otherwise let the wand handle the click.
            ItemStack focus = wand.getFocusStack(held);
            // A wand holding some other focus falls through to return without cancelling, so the
            // wand handles the click itself.
            if (focus.getItem() instanceof TinkererFocus tt) {
                InteractionResult result = tt.onCast(held, event.getLevel(), event.getEntity(), event.getHand());
                // For a wand the event is cancelled whatever onCast returns. A bare focus (below)
                // cancels only when the result consumes the action.
                event.setCancellationResult(result);
                event.setCanceled(true);
            }
            return;
        }
        if (held.getItem() instanceof TinkererFocus tt) {
            InteractionResult result = tt.onCast(held, event.getLevel(), event.getEntity(), event.getHand());
            if (result.consumesAction()) {
                event.setCancellationResult(result);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only a player who is currently using an item reaches the focus tick.
        if (!player.isUsingItem()) return;
        ItemStack using = player.getUseItem();
        if (using.getItem() instanceof ItemWand wand) {
            ItemStack focus = wand.getFocusStack(using);
            if (focus.getItem() instanceof TinkererFocus tt) {
                tt.onUsingFocusTick(using, player, player.getUseItemRemainingTicks());
            }
        } else if (using.getItem() instanceof TinkererFocus tt) {
            tt.onUsingFocusTick(using, player, player.getUseItemRemainingTicks());
        }
    }

    @SubscribeEvent
    public static void onStopUsing(LivingEntityUseItemEvent.Stop event) {
        ItemStack item = event.getItem();
        if (item.getItem() instanceof ItemWand wand) {
            ItemStack focus = wand.getFocusStack(item);
            if (focus.getItem() instanceof TinkererFocus tt) {
                // The stop event's duration is the remaining use ticks, matching the finish
                // handler's 0.
                tt.onPlayerStoppedUsing(item, event.getEntity().level(), event.getEntity(), event.getDuration());
            }
        } else if (item.getItem() instanceof TinkererFocus tt) {
            tt.onPlayerStoppedUsing(item, event.getEntity().level(), event.getEntity(), event.getDuration());
        }
    }

    /** When the full use duration elapses, reports a stop with no time left. */
    @SubscribeEvent
    public static void onFinishUsing(LivingEntityUseItemEvent.Finish event) {
        ItemStack item = event.getItem();
        if (item.getItem() instanceof ItemWand wand) {
            ItemStack focus = wand.getFocusStack(item);
            if (focus.getItem() instanceof TinkererFocus tt) {
                // Finish reuses the stop callback with 0 remaining, so foci handle both endings in
                // one place.
                tt.onPlayerStoppedUsing(item, event.getEntity().level(), event.getEntity(), 0);
            }
        } else if (item.getItem() instanceof TinkererFocus tt) {
            tt.onPlayerStoppedUsing(item, event.getEntity().level(), event.getEntity(), 0);
        }
    }
}
