// Stand-in for Minecraft: saving and loading slot lists.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
	public static ItemStack removeItem(java.util.List<ItemStack> l, int slot, int n) { return slot >= 0 && slot < l.size() && n > 0 ? l.get(slot).split(n) : ItemStack.EMPTY; }
	public static ItemStack takeItem(java.util.List<ItemStack> l, int slot) { if (slot < 0 || slot >= l.size()) return ItemStack.EMPTY; ItemStack s = l.get(slot); l.set(slot, ItemStack.EMPTY); return s; }
	public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider regs) {
		ListTag list = new ListTag();
		for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) { CompoundTag t = new CompoundTag(); t.putByte("Slot", (byte) i); list.add(items.get(i).save(regs, t)); }
		tag.put("Items", list); return tag;
	}
	public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider regs) {
		ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) { CompoundTag t = list.getCompound(i); int slot = t.getByte("Slot") & 255; if (slot < items.size()) items.set(slot, ItemStack.parse(regs, t).orElse(ItemStack.EMPTY)); }
	}
}
