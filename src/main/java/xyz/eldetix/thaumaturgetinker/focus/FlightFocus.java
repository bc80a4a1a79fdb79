/*
 * Launches the caster along their look direction for 15 aer, with speed scaled by the focus's
 * potency, when the config allows flight.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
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

import xyz.eldetix.thaumaturgetinker.TinkererConfig;
import xyz.eldetix.thaumaturgetinker.mixin.FlightConnectionAccessor;

public final class FlightFocus extends TinkererFocus {
    public FlightFocus() { super("focus_flight"); }

    @Override
    public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) {
        return Map.of(TTAspects.AER, 15);
    }

    @Override public String getSortingHelperBase() { return "FLIGHT"; }
    @Override public int getFocusColor(ItemStack focus) { return 10416895; }
    @Override public boolean allowsPotency() { return true; }

    /**
     * Speed is 2/3 × (1 + 0.2 × potency), with negative potency counted as zero: potency 0 gives
     * about 0.667, and potency 3 gives 2/3 × 1.6 ≈ 1.067.
     */
    public static double flightForce(int potency) {
        return 2.0 / 3.0 * (1.0 + 0.2 * Math.max(0, potency));
    }

    @Override
    public InteractionResult onCast(ItemStack wand, Level level, Player player, InteractionHand hand) {
        // The config check runs on both sides, so a disabled focus fails on the client too.
        if (!TinkererConfig.flightEnabled()) return InteractionResult.FAIL;
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // Lacking vis still returns SUCCESS, but no launch happens.
        if (!consumeVis(wand, player)) return InteractionResult.SUCCESS;
        double force = flightForce(potencyLevel(resolveFocus(wand)));
        // Velocity is replaced, not added to, so any motion the player had is discarded.
        player.setDeltaMovement(player.getLookAngle().scale(force));
        // Clearing fallDistance drops fall damage built up before the launch; hurtMarked makes the
        // server send the new velocity to the client.
        player.fallDistance = 0.0f;
        player.hurtMarked = true;
        // Reset the server's floating tick counter after the launch.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.connection != null)
            ((FlightConnectionAccessor) serverPlayer.connection).thaumaturgetinker$resetFloatingTicks(0);
        level.playSound(null, player.blockPosition(), SoundEvents.WIND_CHARGE_BURST.value(),
                SoundSource.PLAYERS, 0.4f, 1.0f);
        if (level instanceof ServerLevel server)
            server.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY(), player.getZ(),
                    5, 0.2, 0.1, 0.2, 0.02);
        return InteractionResult.SUCCESS;
    }
}
