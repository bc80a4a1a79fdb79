/*
 * Registers the warp gate's menu type. Its client-side factory reads the gate's position from the
 * opening packet and looks up the block entity there. The menu lays out ten pearl slots at indices
 * 0..9 ahead of the player's 36 slots, and leaves validity to the gate's own valid check. Button 0
 * flips the gate's locked flag on the server and calls changed. Shift-clicks move pearls out to
 * the player's slots from the hotbar end, or move a player's stack into the first pearl slot that
 * accepts it.
 */
package xyz.eldetix.thaumaturgetinker.menu;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;

/** The warp gate's menu: ten pearl slots, the player's inventory, and button 0 to lock the gate. */
public final class WarpGateMenu extends AbstractContainerMenu {
    /**
     * The buffer must carry the gate's position as the first thing read, and the block entity
     * found there is cast to WarpGateEntity.
     */
    public static final Supplier<MenuType<WarpGateMenu>> TYPE = KamiRegistries.MENUS.register("warp_gate",
            () -> IMenuTypeExtension.create((id, inv, buf) ->
                    new WarpGateMenu(id, inv, (WarpGateEntity) inv.player.level().getBlockEntity(buf.readBlockPos()))));

    public final WarpGateEntity gate;

    public WarpGateMenu(int id, Inventory inv, WarpGateEntity gate) {
        super(TYPE.get(), id);
        this.gate = gate;
        // Menu slots 0..9 are the gate's pearls, two rows of five.
        for (int i = 0; i < 10; i++)
            addSlot(new Slot(gate.inventory, i, 44 + (i % 5) * 18, 26 + (i / 5) * 18) {
                // getContainerSlot gives each slot's own gate index, 0..9, for the check. Slots
                // are placed by column i % 5 and row i / 5, so slot 7 sits at x 44 + 2 * 18 = 80,
                // y 26 + 18 = 44.
                @Override public boolean mayPlace(ItemStack stack) { return gate.inventory.canPlaceItem(getContainerSlot(), stack); }
                // Each pearl slot holds a single item.
                @Override public int getMaxStackSize() { return 1; }
            });
        // Menu slots 10..36 are the main inventory and 37..45 the hotbar.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; ++c)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; ++c)
            addSlot(new Slot(inv, c, 8 + c * 18, 142));
    }

    @Override
    public boolean stillValid(Player player) {
        // Whether the menu stays open is decided entirely by the gate.
        return gate.valid(player);
    }

    @Override
    public boolean clickMenuButton(Player player, int button) {
        if (button != 0 || !stillValid(player)) return false;
        // Only the server changes the lock; both sides return true for a valid button 0.
        if (!player.level().isClientSide()) {
            gate.locked = !gate.locked;
            gate.changed();
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack out = stack.copy();
        if (index < 10) {
            // The range is 10..45 and fills in reverse, so the hotbar (37..45) is tried before the
            // main inventory.
            if (!moveItemStackTo(stack, 10, 46, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, 10, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return out;
    }
}
