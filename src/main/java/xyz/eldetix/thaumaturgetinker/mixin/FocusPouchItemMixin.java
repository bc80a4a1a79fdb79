/*
 * Redirects the focus pouch's inventory get and set calls to IchorPouch storage when the stack is
 * an ichor pouch; any other pouch runs the original code. Reads build a list of IchorPouch.SLOTS
 * entries filled from the stored contents. Writes copy the given list over the stored contents and
 * save them back.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import com.leclowndu93150.thaumaturge.content.casters.FocusPouchItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.eldetix.thaumaturgetinker.item.IchorPouch;

@Mixin(FocusPouchItem.class)
public class FocusPouchItemMixin {
    @Inject(method = "getInventory", at = @At("HEAD"), cancellable = true)
    private static void thaumaturgetinker$getIchorPouchInventory(ItemStack stack, CallbackInfoReturnable<NonNullList<ItemStack>> cir) {
        if (!IchorPouch.isPouch(stack)) return;
        List<ItemStack> items = IchorPouch.contents(stack);
        // Slots past the stored items stay ItemStack.EMPTY. For example, three stored items fill
        // indices 0 to 2, and every later slot is empty.
        NonNullList<ItemStack> list = NonNullList.withSize(IchorPouch.SLOTS, ItemStack.EMPTY);
        for (int i = 0; i < items.size(); i++) list.set(i, items.get(i));
        cir.setReturnValue(list);
    }

    @Inject(method = "setInventory", at = @At("HEAD"), cancellable = true)
    private static void thaumaturgetinker$setIchorPouchInventory(ItemStack stack, NonNullList<ItemStack> list, CallbackInfo ci) {
        if (!IchorPouch.isPouch(stack)) return;
        List<ItemStack> items = new ArrayList<>(IchorPouch.contents(stack));
        // Only indices present in both lists are copied. A shorter incoming list leaves the later
        // stored items untouched, and extra entries in a longer list are dropped. The cancel skips
        // the original setter.
        for (int i = 0; i < Math.min(items.size(), list.size()); i++) items.set(i, list.get(i));
        IchorPouch.store(stack, items);
        ci.cancel();
    }
}
