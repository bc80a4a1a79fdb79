// Stand-in for the magic mod: a rod that slowly recharges low primals: every 100 ticks, +1 vis to each primal under a tenth of capacity.
package com.leclowndu93150.thaumaturge.content.wands;

import com.leclowndu93150.thaumaturge.api.aspect.*;
import com.leclowndu93150.thaumaturge.api.wands.WandRod;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WandRodPrimalOnUpdate implements WandRod.OnUpdate {
    @Override
    public void onUpdate(ItemStack wand, Player player) {
        if (player.tickCount % 100 == 0) for (ResourceKey<IAspect> a : TTAspects.PRIMALS)
            if (WandVisHelper.getVis(wand, a) < WandVisHelper.getCapacity(wand) / 10) WandVisHelper.addVis(wand, a, 100);
    }
}
