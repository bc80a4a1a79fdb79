// Stand-in for Minecraft: a block entity holding a list of item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no custom name, lock key or menu, unlike Minecraft's class, which saves the first two and
 * opens a screen.
 */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    protected abstract NonNullList<ItemStack> getItems();
    protected abstract void setItems(NonNullList<ItemStack> items);
    @Override public int getContainerSize() { return getItems().size(); }
    @Override public boolean isEmpty() { for (ItemStack s : getItems()) if (!s.isEmpty()) return false; return true; }
    @Override public ItemStack getItem(int slot) { return getItems().get(slot); }
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack s = ContainerHelper.removeItem(getItems(), slot, amount); if (!s.isEmpty()) setChanged(); return s; }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(getItems(), slot); }
    @Override public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); stack.limitSize(getMaxStackSize(stack)); setChanged(); }
    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64; }
    @Override public void clearContent() { getItems().clear(); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider r) { NonNullList<ItemStack> l = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY); ContainerHelper.loadAllItems(tag, l, r); setItems(l); }
    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider r) { ContainerHelper.saveAllItems(tag, getItems(), r); }
}
