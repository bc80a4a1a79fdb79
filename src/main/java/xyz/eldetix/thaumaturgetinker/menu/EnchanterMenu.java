/*
 * Lets a player work an enchanter block entity. The menu shows the entity's two item slots and the
 * player's 36 inventory slots, and passes the entity's process state to the client through one
 * packed ContainerData: a working flag, the chosen rank for each enchantment and the amount
 * collected for each primal. On the server the data is read live from tile.process. On the client
 * a SimpleContainerData is filled by data-slot syncing, so working, rank and progress read the
 * same indices on both sides. Button clicks go to clickMenuButton, which starts the process or
 * edits the rank selection, then marks the entity changed and pushes the update out.
 */
package xyz.eldetix.thaumaturgetinker.menu;

import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.capability.IPlayerKnowledge;
import com.leclowndu93150.thaumaturge.api.capability.KnowledgeAccess;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.EnchanterEntity;
import xyz.eldetix.thaumaturgetinker.enchanter.EnchanterCosts;

/** Tile container for the Enchanter. Two item slots, a per-enchantment rank selection and a
 *  primal-progress strip, all mirrored to the client through ContainerData. */
public final class EnchanterMenu extends AbstractContainerMenu {
    /** Every selectable enchantment, in the fixed order the menu/screen address by index. */
    public static final List<String> IDS = List.copyOf(EnchanterCosts.ENTRIES.keySet());
    /**
     * Index 0 is the working flag, indices 1..IDS.size() hold ranks in IDS order, and one index
     * per primal follows. For example, with 4 ids and 6 primals the count is 11 and the first
     * primal sits at index 5.
     */
    public static final int DATA_COUNT = 1 + IDS.size() + TTAspects.PRIMALS.size();

    public final EnchanterEntity tile;
    private final ContainerData data;

    public EnchanterMenu(int id, Inventory inv, EnchanterEntity tile) {
        super(ThaumicTinkererModern.ENCHANTER_MENU.get(), id);
        this.tile = tile;
        // The server-side view computes every value on demand from tile.process, while the client
        // keeps plain ints that the synced data slots overwrite.
        data = inv.player.level().isClientSide() ? new SimpleContainerData(DATA_COUNT)
                : new ContainerData() {
            @Override public int getCount() { return DATA_COUNT; }
            @Override public int get(int i) {
                if (i == 0) return tile.process.working() ? 1 : 0;
                // Indices 1..IDS.size() map to IDS[i-1], and an enchantment with no selection
                // reports rank 0.
                if (i <= IDS.size()) return tile.process.selection.entries().getOrDefault(IDS.get(i - 1), 0);
                int p = i - 1 - IDS.size();
                return p >= 0 && p < TTAspects.PRIMALS.size() ? tile.process.collected(TTAspects.PRIMALS.get(p)) : 0;
            }
            // Client writes are ignored, so the values shown always come from the process state.
            @Override public void set(int i, int value) {}
        };
        addDataSlots(data);

        // Menu slot 0 takes at most one item and is locked both ways while the process is working.
        addSlot(new Slot(tile.inventory, 0, 6, 6) {
            @Override public boolean mayPlace(ItemStack stack) {
                return !working() && tile.inventory.canPlaceItem(0, stack);
            }
            @Override public int getMaxStackSize() { return 1; }
            @Override public boolean mayPickup(Player p) { return !working(); }
        });
        // Menu slot 1 also holds one item but stays usable while the process is working.
        addSlot(new Slot(tile.inventory, 1, 6, 31) {
            @Override public boolean mayPlace(ItemStack stack) { return tile.inventory.canPlaceItem(1, stack); }
            @Override public int getMaxStackSize() { return 1; }
        });

        // Menu slots 2..28 map to player inventory 9..35 and slots 29..37 to hotbar 0..8;
        // quickMoveStack depends on this 2..38 range.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; ++c)
                addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; ++c)
            addSlot(new Slot(inv, c, 8 + c * 18, 142));
    }

    /**
     * This reads the synced data rather than tile.process, so it gives the same answer on the
     * client.
     */
    public boolean working() { return data.get(0) != 0; }

    public int rank(int listIndex) {
        return listIndex >= 0 && listIndex < IDS.size() ? data.get(listIndex + 1) : 0;
    }

    public int progress(int primalIndex) {
        return primalIndex >= 0 && primalIndex < TTAspects.PRIMALS.size()
                ? data.get(1 + IDS.size() + primalIndex) : 0;
    }

    @Override
    public boolean stillValid(Player player) {
        // The entity must still be the one at its position, and the player must be within 8 blocks
        // (64 is 8 squared) of the block centre.
        return tile.getLevel() != null
                && tile.getLevel().getBlockEntity(tile.getBlockPos()) == tile
                && player.distanceToSqr(Vec3.atCenterOf(tile.getBlockPos())) <= 64.0;
    }

    /** Research the player has completed or knows among the enchanter entries. */
    public static Set<String> playerResearch(Player player) {
        IPlayerKnowledge knowledge = KnowledgeAccess.of(player);
        HashSet<String> out = new HashSet<>();
        for (EnchanterCosts.Entry entry : EnchanterCosts.ENTRIES.values()) {
            if (!entry.research().isEmpty()) {
                // The lookup id is the lowercased research name in the thaumaturgetinker
                // namespace, but the set keeps the name as written in the entry; entries with an
                // empty research name are skipped.
                ResourceLocation rl = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker",
                        entry.research().toLowerCase(Locale.ROOT));
                if (knowledge.isResearchComplete(rl) || knowledge.isResearchKnown(rl)) {
                    out.add(entry.research());
                }
            }
        }
        return out;
    }

    @Override
    public boolean clickMenuButton(Player player, int button) {
        // Only the server applies button presses.
        if (!stillValid(player) || !(player.level() instanceof ServerLevel level)) return false;
        // The selection cannot change while the process runs.
        if (working() || button < 0) return false;
        boolean changed;
        if (button == 0) {
            changed = !tile.inventory.getItem(0).isEmpty()
                    && !EnchanterEntity.findPillars(level, tile.getBlockPos()).isEmpty()
                    && tile.process.start();
        } else {
            // Each enchantment has three buttons: toggle, increase, decrease.
            int index = (button - 1) / 3;
            // For example, button 5 gives index 1 and mode 1 (increase), and button 7 gives index
            // 2 and mode 0 (toggle).
            int mode = (button - 1) % 3;
            if (index < 0 || index >= IDS.size()) return false;
            String id = IDS.get(index);
            int cur = rank(index);
            // Toggling a selected entry, or decreasing from rank 1 or lower, passes -1 to change
            // instead of 0; toggling an unselected entry passes 1.
            int next = mode == 0 ? (cur > 0 ? -1 : 1) : mode == 1 ? cur + 1
                    : (cur <= 1 ? -1 : cur - 1);
            // Players with infinite materials are checked against every entry's research rather
            // than their own knowledge.
            Set<String> research = player.hasInfiniteMaterials()
                    ? EnchanterCosts.allResearch() : playerResearch(player);
            changed = tile.process.change(level, tile.inventory.getItem(0), research, id, next);
        }
        // On success the entity is marked dirty, a block update is sent so clients re-read it, and
        // the data slots are synced at once.
        if (changed) {
            tile.setChanged();
            BlockState state = tile.getBlockState();
            level.sendBlockUpdated(tile.getBlockPos(), state, state, Block.UPDATE_ALL);
            broadcastChanges();
        }
        return changed;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (!stillValid(player) || index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack out = stack.copy();
        // Items from the two entity slots go to the player slots, filling from the end of the
        // range.
        if (index < 2) {
            if (!moveItemStackTo(stack, 2, 38, true)) return ItemStack.EMPTY;
        } else {
            // A stack that entity slot 1 accepts goes there; anything else is tried in slot 0,
            // whose own mayPlace still refuses it while working.
            int target = tile.inventory.canPlaceItem(1, stack) ? 1 : 0;
            if (!moveItemStackTo(stack, target, target + 1, false)) return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        // The caller gets a copy of the stack as it was before the move.
        slot.onTake(player, stack);
        return out;
    }
}
