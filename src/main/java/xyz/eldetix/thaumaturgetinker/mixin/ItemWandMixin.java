/*
 * Stops the wand's per-tick use handling whenever its socketed focus is a TinkererFocus. Wands
 * holding any other focus, or no focus, run the original code.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import com.leclowndu93150.thaumaturge.content.wands.ItemWand;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.eldetix.thaumaturgetinker.focus.TinkererFocus;

@Mixin(ItemWand.class)
public abstract class ItemWandMixin {
    @Shadow public abstract ItemStack socketedFocus(ItemStack wand);

    @Inject(method = "onUseTick", at = @At("HEAD"), cancellable = true)
    private void thaumaturgetinker$skipRefineForTinkererFocus(Level level, LivingEntity user, ItemStack stack, int count, CallbackInfo ci) {
        ItemStack focus = this.socketedFocus(stack);
        // The cancel happens at the method head, so none of the original onUseTick body runs for
        // this focus. The empty check keeps a bare wand on the normal path.
        if (!focus.isEmpty() && focus.getItem() instanceof TinkererFocus) ci.cancel();
    }
}
