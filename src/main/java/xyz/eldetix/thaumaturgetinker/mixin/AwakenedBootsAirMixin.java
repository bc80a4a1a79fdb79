/*
 * Replaces the player's airborne speed with the boots' air speed while the boots are active,
 * unless the player is ability-flying and not riding anything.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.eldetix.thaumaturgetinker.item.AwakenedBoots;

@Mixin(Player.class)
abstract class AwakenedBootsAirMixin {
    @Inject(method = "getFlyingSpeed", at = @At("RETURN"), cancellable = true)
    private void air(CallbackInfoReturnable<Float> cir) {
        Player p = (Player) (Object) this;
        // This runs after vanilla has computed its value. While the player is riding, the override
        // applies even if flight is toggled on.
        if (AwakenedBoots.active(p) && (!p.getAbilities().flying || p.isPassenger())) cir.setReturnValue(AwakenedBoots.airSpeed(p));
    }
}
