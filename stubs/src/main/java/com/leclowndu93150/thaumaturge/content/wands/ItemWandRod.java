// Stand-in for the magic mod: the item of a wand rod.
package com.leclowndu93150.thaumaturge.content.wands;

import com.leclowndu93150.thaumaturge.api.wands.WandRod;
import java.util.function.Supplier;

public class ItemWandRod extends net.minecraft.world.item.Item {
    public final Supplier<WandRod> rod;
    public ItemWandRod(Properties properties, Supplier<WandRod> rod) { super(properties); this.rod = rod; }
}
