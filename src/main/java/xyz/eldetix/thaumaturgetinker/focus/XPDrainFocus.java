/*
 * A focus that, on each server tick of use, collects the live experience orbs within 8 blocks of
 * the player's box and credits their full value. The empty check comes before consumeVis, so a
 * tick with no orbs in range costs no vis. Each orb is removed once it has paid out.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.mixin.ExperienceOrbAccessor;

/** While in use, drains the experience orbs within 8 blocks into the caster. */
public final class XPDrainFocus extends TinkererFocus {
    public static final DeferredItem<XPDrainFocus> ITEM = KamiRegistries.ITEMS.register("focus_xp_drain", XPDrainFocus::new);

    public XPDrainFocus() { super("focus_xp_drain"); }

    @Override
    public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) {
        return Map.of(TTAspects.AER, 5, TTAspects.ORDO, 5, TTAspects.PERDITIO, 5);
    }

    @Override public String getSortingHelperBase() { return "XPDRAIN"; }
    @Override public int getFocusColor(ItemStack focus) { return 0x7FFF00; }
    /**
     * Marks the 5 each of aer, ordo and perditio as a cost charged on each tick that reaches
     * consumeVis.
     */
    @Override public boolean isVisCostPerTick(ItemStack focus) { return true; }

    @Override
    public void onUsingFocusTick(ItemStack wand, Player player, int remainingUseTicks) {
        if (player.level().isClientSide()) return;
        List<ExperienceOrb> orbs = player.level().getEntitiesOfClass(ExperienceOrb.class,
                player.getBoundingBox().inflate(8.0), ExperienceOrb::isAlive);
        if (orbs.isEmpty() || !consumeVis(wand, player)) return;
        for (ExperienceOrb orb : orbs) {
            // An orb stands for count merged orbs of its value.
            player.giveExperiencePoints(orb.getValue() * ((ExperienceOrbAccessor) orb).thaumaturgetinker$count());
            // Discarding at once stops the same orb from paying out again on the next tick.
            orb.discard();
        }
    }
}
