// Stand-in for the magic mod: the focus pouch, 18 slots of foci in the stack's container component.
package com.leclowndu93150.thaumaturge.content.casters;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemContainerContents;

public class FocusPouchItem extends Item {
    public FocusPouchItem(Properties properties) { super(properties); }

    public static NonNullList<ItemStack> getInventory(ItemStack stack) {
        if (!(stack.getItem() instanceof FocusPouchItem)) return NonNullList.create();
        NonNullList<ItemStack> items = NonNullList.withSize(18, ItemStack.EMPTY);
        stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
        return items;
    }

    public static void setInventory(ItemStack stack, NonNullList<ItemStack> items) {
        if (stack.getItem() instanceof FocusPouchItem) stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }
}
