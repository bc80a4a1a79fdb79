/*
 * Builds the magnet's menu: one mould slot at index 0, followed by the player's 36 inventory
 * slots. The mould slot leaves placement to the block entity's canPlaceItem and holds one item.
 * Button 0, once the player is checked as valid, flips the magnet's adult flag on the server only
 * and calls changed. Shift-clicks empty the mould slot into the player's slots from the hotbar
 * end, or send a player's stack into the mould slot if it accepts it.
 */
package xyz.eldetix.thaumaturgetinker.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.MagnetEntity;

/** The mob magnet's menu: one soul mould slot, the player's inventory, and button 0 to switch between adults and babies. */
public final class MagnetMenu extends AbstractContainerMenu {
    public final MagnetEntity tile;

    public MagnetMenu(int id, Inventory inv, MagnetEntity tile) {
        super(ThaumicTinkererModern.MAGNET_MENU.get(), id);
        this.tile = tile;
        addSlot(new Slot(tile.inventory, 0, 80, 35) {
            // The placement rule lives on the container, so shift-clicks, which check mayPlace,
            // follow the same filter as direct placement.
            @Override public boolean mayPlace(ItemStack stack) { return tile.inventory.canPlaceItem(0, stack); }
            // With a cap of one, placing a stack of moulds leaves all but one with the player.
            @Override public int getMaxStackSize() { return 1; }
        });
        // Menu slots 1..27 are the main inventory and 28..36 the hotbar.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; ++c)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; ++c)
            addSlot(new Slot(inv, c, 8 + c * 18, 142));
    }

    @Override
    public boolean stillValid(Player player) {
        // The player must be within 8 blocks (64 squared) of the block's centre, and a replaced or
        // removed block entity closes the menu.
        return tile.getLevel() != null
                && tile.getLevel().getBlockEntity(tile.getBlockPos()) == tile
                && player.distanceToSqr(Vec3.atCenterOf(tile.getBlockPos())) <= 64.0;
    }

    @Override
    public boolean clickMenuButton(Player player, int button) {
        if (button != 0 || !stillValid(player)) return false;
        // Only the server changes the flag; both sides return true for a valid button 0.
        if (!player.level().isClientSide()) {
            tile.adult = !tile.adult;
            tile.changed();
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Out-of-range indices give an empty result instead of throwing.
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack out = stack.copy();
        if (index == 0) {
            // The range is 1..36 (the end 37 is exclusive) and fills in reverse, so the hotbar is
            // tried first.
            if (!moveItemStackTo(stack, 1, 37, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return out;
    }
}
