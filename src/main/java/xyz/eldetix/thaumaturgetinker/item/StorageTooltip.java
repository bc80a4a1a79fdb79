/*
 * Holds the data a storage item's tooltip grid needs, as an immutable record passed on as a
 * TooltipComponent.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/** A storage item's tooltip: a 12-cell grid of its entries and a fill bar. */
public record StorageTooltip(List<Entry> entries, int selectedIndex, int occupied, int capacity,
        boolean showEmptyDescription) implements TooltipComponent {
    public record Entry(ItemStack stack, String countText, int count) {
    }

    /** Up to 12 entries fit; with more, the last cell shows "+N" instead of an entry. */
    public static int numberOfItemsToShow(int entries) {
        // For example, 12 entries show all 12, while 13 entries show 11 plus a "+2" cell.
        return entries > 12 ? 11 : entries;
    }
}
