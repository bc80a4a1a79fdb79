// Stand-in for the magic mod: vis on a wand in centivis per aspect (rod capacity is in vis), spent with the cap's and the wearer's modifiers.
package com.leclowndu93150.thaumaturge.content.wands;

import com.leclowndu93150.thaumaturge.api.aspect.*;
import com.leclowndu93150.thaumaturge.api.wands.*;
import com.leclowndu93150.thaumaturge.content.casters.CasterManager;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class WandVisHelper {
    public static int getCapacity(ItemStack wand) {
        WandRod rod = ItemWand.getRod(wand);
        int cap = rod == null ? 0 : rod.capacity() * 100;
        return wand.getItem() instanceof ItemWand w && w.isStaff(wand) ? cap * 3 / 2 : cap;
    }

    private static Map<ResourceLocation, Integer> all(ItemStack wand) { Map<ResourceLocation, Integer> vis = wand.get(TTDataComponents.WAND_VIS.get()); return vis == null ? Map.of() : vis; }
    public static int getVis(ItemStack wand, ResourceKey<IAspect> aspect) { return all(wand).getOrDefault(aspect.location(), 0); }
    public static void setVis(ItemStack wand, ResourceKey<IAspect> aspect, int centivis) {
        HashMap<ResourceLocation, Integer> vis = new HashMap<>(all(wand));
        vis.put(aspect.location(), Math.max(0, Math.min(getCapacity(wand), centivis)));
        wand.set(TTDataComponents.WAND_VIS.get(), Map.copyOf(vis));
    }
    public static void addVis(ItemStack wand, ResourceKey<IAspect> aspect, int centivis) { setVis(wand, aspect, getVis(wand, aspect) + centivis); }
    public static void fill(ItemStack wand) { for (ResourceKey<IAspect> a : TTAspects.PRIMALS) setVis(wand, a, getCapacity(wand)); }

    public static float getConsumptionModifier(ItemStack wand, Player player, ResourceKey<IAspect> aspect, boolean crafting) {
        WandCap cap = ItemWand.getCap(wand);
        float modifier = cap == null ? 1f : cap.specialAspects().contains(aspect) ? cap.specialModifier() : cap.visModifier();
        return Math.max(0.1f, modifier - (player == null ? 0f : CasterManager.getTotalVisDiscount(player)));
    }

    public static boolean drainOne(ItemStack wand, Player player, ResourceKey<IAspect> aspect, int amount, boolean simulate) {
        int cost = Math.round(amount * getConsumptionModifier(wand, player, aspect, false)), have = getVis(wand, aspect);
        if (have < cost) return false;
        if (!simulate) setVis(wand, aspect, have - cost);
        return true;
    }
}
