/*
 * A focus with two uses on one cast. Sneaking binds the focus stack to the caster's block position
 * and dimension; a plain cast teleports the caster to the bound spot for 1500 each of aer, ordo
 * and terra. Binding costs nothing. Vis is taken only after the target level resolves, so a recall
 * that cannot proceed spends no vis. The binding is kept on the focus stack through SkyPearlData.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.SkyPearlData;

/** A sneaking cast remembers the caster's place; a cast takes the caster back there. */
public final class RecallFocus extends TinkererFocus {
    public static final DeferredItem<RecallFocus> ITEM = KamiRegistries.ITEMS.register("focus_recall", RecallFocus::new);

    public RecallFocus() { super("focus_recall"); }

    @Override
    public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) {
        return Map.of(TTAspects.AER, 1500, TTAspects.ORDO, 1500, TTAspects.TERRA, 1500);
    }

    @Override public String getSortingHelperBase() { return "RECALL"; }
    @Override public int getFocusColor(ItemStack focus) { return 0x483D8B; }

    @Override
    public InteractionResult onCast(ItemStack wand, Level level, Player player, InteractionHand hand) {
        // The client returns success without acting. A player that is not a ServerPlayer also
        // stops here.
        if (level.isClientSide() || !(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        ItemStack focus = resolveFocus(wand);
        if (player.isShiftKeyDown()) {
            SkyPearlData.bind(focus, player.blockPosition(), level.dimension().location());
            // For an ItemWand, setFocus stores the freshly bound focus stack in the wand. For any
            // other wand item this step is skipped.
            if (wand.getItem() instanceof ItemWand itemWand) itemWand.setFocus(wand, focus);
            return InteractionResult.SUCCESS;
        }
        // An unbound focus fails before any vis is checked.
        if (!SkyPearlData.attuned(focus)) return InteractionResult.FAIL;
        ServerLevel target = SkyPearlData.targetLevel(sp, focus, false);
        // Because targetLevel is asked first, a null level fails without calling consumeVis. Vis
        // is spent only for a reachable target.
        if (target == null || !consumeVis(wand, player)) return InteractionResult.FAIL;
        BlockPos pos = SkyPearlData.position(focus);
        // Any vehicle is left first, so the player is moved alone.
        sp.stopRiding();
        // The destination is the block's centre on x and z at its floor height. The empty relative
        // set makes every coordinate absolute, and the current yaw and pitch are kept.
        sp.teleportTo(target, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, Set.of(), sp.getYRot(), sp.getXRot());
        // Clearing fall distance stops a fall that was under way before the jump from hurting on
        // arrival.
        sp.fallDistance = 0.0f;
        // A null player means every nearby player hears the sound, the caster included, at the
        // destination.
        target.playSound(null, pos, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
        return InteractionResult.SUCCESS;
    }
}
