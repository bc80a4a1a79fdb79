/*
 * Lays out the tablet's single inventory slot at menu index 0, then the 27 main-inventory slots at
 * 1..27 and the 9 hotbar slots at 28..36. The menu stays valid while the block entity is still the
 * one at its position and the player is within 8 blocks of its centre. Button 0 flips the tablet's
 * leftClick field and calls changed. Shift-clicks move stacks between the tablet slot and the
 * player's slots.
 */
package xyz.eldetix.thaumaturgetinker.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.AnimationTabletEntity;

/** The animation tablet's menu: the held item's slot, the player's inventory, and a button that switches the click. */
public final class AnimationTabletMenu extends AbstractContainerMenu {
    public final AnimationTabletEntity tile;

    public AnimationTabletMenu(int id, Inventory inv, AnimationTabletEntity tile) {
        super(ThaumicTinkererModern.ANIMATION_TABLET_MENU.get(), id);
        this.tile = tile;
        addSlot(new Slot(tile.inventory, 0, 80, 35));
        // Inventory index c + r * 9 + 9 skips the hotbar's 0..8; for example, row 1, column 2 is
        // inventory slot 20.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; ++c)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        // The hotbar row, inventory 0..8, sits below the main grid at y 142.
        for (int c = 0; c < 9; ++c)
            addSlot(new Slot(inv, c, 8 + c * 18, 142));
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 squared, so the reach is 8 blocks from the block's centre. A replaced or removed
        // block entity also ends the menu.
        return tile.getLevel() != null
                && tile.getLevel().getBlockEntity(tile.getBlockPos()) == tile
                && player.distanceToSqr(Vec3.atCenterOf(tile.getBlockPos())) <= 64.0;
    }

    /** Button 0 switches between a left click (break) and a right click (use). */
    @Override
    public boolean clickMenuButton(Player player, int button) {
        // Any other button id is refused, as is a click from a player who is no longer in range.
        if (button != 0 || !stillValid(player)) return false;
        // The flip happens on whichever side calls this method, with no side check.
        tile.leftClick = !tile.leftClick;
        tile.changed();
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack out = stack.copy();
        // The tablet's slot empties into the inventory from the hotbar end; anything else goes into the tablet.
        if (!(index == 0 ? moveItemStackTo(stack, 1, 37, true) : moveItemStackTo(stack, 0, 1, false))) return ItemStack.EMPTY;
        // A fully moved stack clears the source slot, while a partial move only marks the slot
        // changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        // Returning the copy taken before the move reports that something moved; ItemStack.EMPTY
        // reports that nothing did.
        return out;
    }
}
