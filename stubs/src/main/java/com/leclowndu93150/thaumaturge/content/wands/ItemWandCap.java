// Stand-in for the magic mod: the item of a wand cap.
package com.leclowndu93150.thaumaturge.content.wands;

import com.leclowndu93150.thaumaturge.api.wands.WandCap;
import java.util.function.Supplier;

public class ItemWandCap extends net.minecraft.world.item.Item {
    public final Supplier<WandCap> cap;
    public ItemWandCap(Properties properties, Supplier<WandCap> cap) { super(properties); this.cap = cap; }
}
