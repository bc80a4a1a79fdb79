// Stand-in for the magic mod: a caster's worn vis discount, and swapping a wand's focus with foci carried loose or in pouches.
package com.leclowndu93150.thaumaturge.content.casters;

import com.leclowndu93150.thaumaturge.api.items.IVisDiscountGear;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.*;

public final class CasterManager {
    public static float getTotalVisDiscount(Player player) {
        int percent = 0;
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) percent += discount(player.getItemBySlot(slot));
        for (SlotResult r : CuriosApi.getCuriosInventory(player).map(h -> h.findCurios(s -> true)).orElse(List.of())) percent += discount(r.stack());
        return percent / 100f;
    }

    private static int discount(ItemStack stack) { return stack.getItem() instanceof IVisDiscountGear gear ? gear.getVisDiscount(stack) : 0; }
    public static boolean isFocus(ItemStack stack) { return !stack.isEmpty() && stack.has(TTDataComponents.SPELL.get()); }

    private static List<ItemStack> carried(Player player) {
        ArrayList<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) out.add(player.getInventory().getItem(i));
        CuriosApi.getCuriosInventory(player).ifPresent(h -> h.findCurios(s -> true).forEach(r -> out.add(r.stack())));
        return out;
    }

    public static boolean switchFocus(Player player, ItemStack wand, int index) {
        if (!(wand.getItem() instanceof ItemWand itemWand)) return false;
        ItemStack old = itemWand.getFocusStack(wand);
        int n = 0;
        for (ItemStack stack : carried(player)) {
            if (isFocus(stack) && n++ == index) {
                itemWand.setFocus(wand, stack.split(1));
                if (!old.isEmpty() && !player.getInventory().add(old)) player.drop(old, false);
                return true;
            }
            NonNullList<ItemStack> pouch = FocusPouchItem.getInventory(stack);
            for (int i = 0; i < pouch.size(); i++) {
                if (isFocus(pouch.get(i)) && n++ == index) {
                    itemWand.setFocus(wand, pouch.set(i, old));
                    FocusPouchItem.setInventory(stack, pouch);
                    return true;
                }
            }
        }
        return false;
    }
}
