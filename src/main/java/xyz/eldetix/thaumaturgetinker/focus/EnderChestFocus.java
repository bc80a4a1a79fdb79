/*
 * For 100 ordo and 100 perditio, opens the caster's own ender chest inventory as a three-row chest
 * menu on the server.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class EnderChestFocus extends TinkererFocus {
    public EnderChestFocus() { super("focus_ender_chest"); }

    @Override
    public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) {
        return Map.of(TTAspects.ORDO, 100, TTAspects.PERDITIO, 100);
    }

    @Override public String getSortingHelperBase() { return "ENDERCHEST"; }
    @Override public int getFocusColor(ItemStack focus) { return 1253923; }
    @Override public int[] getPossibleUpgradesByRank(ItemStack focus, int rank) { return new int[]{2}; }

    @Override
    public InteractionResult onCast(ItemStack wand, Level level, Player player, InteractionHand hand) {
        // The client reports success without checks; only the server pays vis and opens the menu.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // If consumeVis reports failure, the cast fails before any menu opens.
        if (!consumeVis(wand, player)) return InteractionResult.FAIL;
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> ChestMenu.threeRows(id, inv, p.getEnderChestInventory()),
                Component.translatable("container.enderchest")));
        // A null player argument lets everyone nearby, the caster included, hear the sound.
        level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
        return InteractionResult.SUCCESS;
    }
}
