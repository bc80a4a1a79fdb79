/*
 * Lets a player edit the item list stored inside a pouch ItemStack through a 13x9 grid of slots
 * backed by a SimpleContainer. The constructor finds the pouch by its slot code, copies the stored
 * stacks into contents, and lays out the grid followed by the player inventory. Each contents
 * change, shift-click and menu close writes the list back into the pouch through persist. The
 * inventory slot holding the pouch is frozen by slot overrides and by clicked. stillValid fails,
 * and writes stop, once that slot no longer holds the same pouch instance.
 */
package xyz.eldetix.thaumaturgetinker.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;

/** The pouch's storage screen: 117 slots in a 13x9 grid above the player inventory. The
 *  inventory slot holding the pouch itself is locked while the menu is open. */
public final class IchorPouchMenu extends AbstractContainerMenu {
    /**
     * The client factory reads the slot code as a varint, so whatever opens the menu on the server
     * must write that same code into the buffer.
     */
    public static final Supplier<MenuType<IchorPouchMenu>> TYPE = KamiRegistries.MENUS.register("ichor_pouch",
            () -> IMenuTypeExtension.create(
                    (id, inv, buf) -> new IchorPouchMenu(id, inv, buf.readVarInt())));

    /**
     * Every change to the grid container is written back into the pouch item straight away.
     */
    public final SimpleContainer contents = new SimpleContainer(IchorPouch.SLOTS) {
        @Override
        public void setChanged() {
            super.setChanged();
            persist();
        }
    };

    private final Inventory inventory;
    private final ItemStack pouch;
    /**
     * -1 means the offhand; any other value is the player inventory index that holds the pouch.
     */
    private final int slotCode;

    /** Opens the pouch held in the offhand (slot code -1) or in the selected hotbar slot. */
    public IchorPouchMenu(int id, Inventory inv, boolean offhand) {
        this(id, inv, offhand ? -1 : inv.selected);
    }

    public IchorPouchMenu(int id, Inventory inv, int slotCode) {
        super(TYPE.get(), id);
        this.inventory = inv;
        this.slotCode = slotCode;
        this.pouch = IchorPouch.resolve(inv.player, slotCode);

        // Load the pouch's stored stacks into the grid before any slots are added.
        List<ItemStack> stored = IchorPouch.contents(pouch);
        for (int i = 0; i < IchorPouch.SLOTS; i++) contents.setItem(i, stored.get(i));

        // Grid menu slots 0..116 are numbered row by row, so menu slot r*13+c shows container
        // index r*13+c.
        for (int r = 0; r < 9; r++)
            for (int c = 0; c < 13; c++)
                addSlot(new Slot(contents, r * 13 + c, 12 + c * 18, 8 + r * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return IchorPouch.allowed(stack);
                    }
                });

        // Menu slots 117..143 show player inventory 9..35; the one matching slotCode refuses both
        // pickup and placement.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; ++c) {
                int invIndex = 9 + r * 9 + c;
                addSlot(new Slot(inv, invIndex, 48 + 18 * c, 177 + 18 * r) {
                    @Override
                    public boolean mayPickup(Player player) {
                        return invIndex != slotCode;
                    }

                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return invIndex != slotCode;
                    }
                });
            }
        // Menu slots 144..152 show hotbar 0..8, with the same lock on the pouch's own slot.
        for (int c = 0; c < 9; ++c) {
            int index = c;
            addSlot(new Slot(inv, c, 48 + 18 * c, 235) {
                @Override
                public boolean mayPickup(Player player) {
                    return index != slotCode;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return index != slotCode;
                }
            });
        }
    }

    private void persist() {
        // Only the server writes, and only while the pouch is still in place, so the grid is never
        // stored into some other stack.
        if (inventory.player.level().isClientSide() || !stillValid(inventory.player)) return;
        ArrayList<ItemStack> stored = new ArrayList<>();
        for (int i = 0; i < IchorPouch.SLOTS; i++) stored.add(contents.getItem(i));
        IchorPouch.store(pouch, stored);
        inventory.setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // The check compares by identity: the pouch slot must hold the very stack captured at
        // open.
        return IchorPouch.isPouch(pouch) && IchorPouch.resolve(player, slotCode) == pouch;
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
        // Menu slot showing the pouch itself; swaps onto the pouch's hotbar slot or offhand (40) are blocked too.
        int lockedMenuSlot = slotCode >= 0 && slotCode < 9 ? 144 + slotCode
                : slotCode >= 9 && slotCode < 36 ? 117 + slotCode - 9 : -99;
        // For example, slot code 3 locks menu slot 147 and slot code 20 locks 128; the offhand
        // gives -99, which matches no slot. A SWAP is also refused when its button targets the
        // pouch's hotbar index, or is 40 while the pouch is in the offhand.
        if (stillValid(player) && slot != lockedMenuSlot
                && (type != ClickType.SWAP || (button != slotCode
                && !(slotCode == -1 && button == 40))))
            super.clicked(slot, button, type, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (!stillValid(player) || index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack out = stack.copy();
        if (index < IchorPouch.SLOTS) {
            // Stacks from the grid go to the player slots, from 153 (one past the last hotbar
            // slot) downward.
            if (!moveItemStackTo(stack, IchorPouch.SLOTS, 153, true)) return ItemStack.EMPTY;
        } else if (!IchorPouch.allowed(stack) || !moveItemStackTo(stack, 0, IchorPouch.SLOTS, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        // The pouch is rewritten after every shift-click, whichever side the items came from.
        persist();
        return out;
    }

    @Override
    public void removed(Player player) {
        // The last write-back happens before the base class handles closing the menu.
        persist();
        super.removed(player);
    }
}
