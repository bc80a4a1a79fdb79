// Stand-in for the magic mod: worn gear that lowers what a player's casting costs, in percent.
package com.leclowndu93150.thaumaturge.api.items;

public interface IVisDiscountGear { int getVisDiscount(net.minecraft.world.item.ItemStack stack); }
