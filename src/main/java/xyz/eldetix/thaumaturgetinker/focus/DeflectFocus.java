/*
 * A wand focus that, while held in use, spends vis each tick and turns back projectiles heading
 * toward the user. onUsingFocusTick acts only on the server and only when consumeVis succeeds.
 * protect does the actual work and charges nothing, so any caller can use it without paying vis.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Costs 5 aer and 5 ordo. isVisCostPerTick returns true, which marks that cost as a per-tick
 * charge.
 */
public final class DeflectFocus extends TinkererFocus {
    public DeflectFocus() { super("focus_deflect"); }

    @Override
    public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) {
        return Map.of(TTAspects.AER, 5, TTAspects.ORDO, 5);
    }

    @Override public String getSortingHelperBase() { return "DEFLECT"; }
    @Override public int getFocusColor(ItemStack focus) { return 0x9BC4E2; }
    @Override public boolean isVisCostPerTick(ItemStack focus) { return true; }

    @Override
    public void onUsingFocusTick(ItemStack wand, Player player, int remainingUseTicks) {
        if (!player.level().isClientSide() && consumeVis(wand, player)) protect(player);
    }

    /** Reverses every projectile within 4 blocks whose motion heads for the player. Free of vis. */
    public static void protect(Player player) {
        // The aim point is the middle of the body, half the bounding-box height above the feet.
        Vec3 centre = player.position().add(0, player.getBbHeight() / 2, 0);
        for (Projectile projectile : player.level().getEntitiesOfClass(Projectile.class, player.getBoundingBox().inflate(4.0))) {
            Vec3 motion = projectile.getDeltaMovement();
            // A positive dot product means the motion points toward the body centre. Zero or
            // negative, moving away or sideways, is left alone. For example, motion (1,0,0) with
            // the centre 3 blocks further along x gives 3, so that projectile is reversed.
            if (motion.dot(centre.subtract(projectile.position())) <= 0) continue;
            projectile.setDeltaMovement(motion.scale(-1.0));
            // hurtMarked makes the server send the changed velocity to clients.
            projectile.hurtMarked = true;
        }
    }
}
