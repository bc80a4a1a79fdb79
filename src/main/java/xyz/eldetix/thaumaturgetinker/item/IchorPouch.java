/*
 * Implements a 117-slot portable storage item. Its contents live in the stack's container
 * component, and its selected group index lives in custom data. Every change to the contents
 * follows the same path: contents gives a padded mutable list, the caller edits it, and store
 * writes it back after checking size and nesting. Inventory clicks and the tooltip work on groups,
 * which merge identical stacks; removeSelected picks one group by the stored index and clears the
 * selection afterwards. Two client-to-server payloads either open the first pouch the player
 * carries or set the selection on a pouch in the open menu, and both run on the server thread.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.registry.TTItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredItem;

import org.apache.commons.lang3.math.Fraction;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.compat.TTCuriosCompat;
import xyz.eldetix.thaumaturgetinker.menu.IchorPouchMenu;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class IchorPouch extends Item {
    /**
     * Fixed slot count: contents, store, insert and the fullness bar all assume exactly this many
     * slots.
     */
    public static final int SLOTS = 117;
    /**
     * Bar colour used only once every slot is occupied; BAR_COLOR is used otherwise.
     */
    private static final int FULL_BAR_COLOR = FastColor.ARGB32.colorFromFloat(1.0F, 1.0F, 0.33F, 0.33F);
    private static final int BAR_COLOR = FastColor.ARGB32.colorFromFloat(1.0F, 0.44F, 0.53F, 1.0F);

    public static final DeferredItem<IchorPouch> ITEM = KamiRegistries.ITEMS.register("ichor_pouch", IchorPouch::new);

    @SubscribeEvent
    public static void registerPayload(RegisterPayloadHandlersEvent event) {
        // Both handlers queue their work onto the main thread with enqueueWork and do nothing
        // while KamiStartupConfig reports the feature disabled.
        PayloadRegistrar reg = event.registrar("1");
        reg.playToServer(OpenPayload.TYPE, OpenPayload.CODEC, (OpenPayload packet, IPayloadContext context) -> context.enqueueWork(() -> {
            if (!KamiStartupConfig.enabled()) return;
            if (context.player() instanceof ServerPlayer serverPlayer) openFirst(serverPlayer);
        }));
        reg.playToServer(SelectPayload.TYPE, SelectPayload.CODEC, (SelectPayload packet, IPayloadContext context) -> context.enqueueWork(() -> {
            if (!KamiStartupConfig.enabled()) return;
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
            AbstractContainerMenu menu = serverPlayer.containerMenu;
            // slotId indexes the player's currently open menu, so it is bounds-checked against
            // that menu rather than the inventory. A negative selectedIndex clears the selection
            // through toggleSelectedItem.
            if (packet.slotId() < 0 || packet.slotId() >= menu.slots.size()) return;
            ItemStack stack = menu.getSlot(packet.slotId()).getItem();
            if (isPouch(stack)) toggleSelectedItem(stack, packet.selectedIndex());
        }));
    }

    public IchorPouch() {
        super(ThaumicTinkererModern.itemProps("ichor_pouch", new Properties().stacksTo(1).rarity(Rarity.EPIC)));
    }

    public static boolean isPouch(ItemStack stack) {
        return stack != null && !stack.isEmpty() && stack.getItem() instanceof IchorPouch;
    }

    public static int getSelectedItem(ItemStack pouch) {
        // Missing data gives -1, meaning no selection; stored values are indexes into the list
        // that groups returns.
        CompoundTag tag = pouch.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains("SelectedItem") ? tag.getInt("SelectedItem") : -1;
    }

    public static void toggleSelectedItem(ItemStack pouch, int index) {
        // This sets rather than flips: any index below zero removes the key, and any other value
        // overwrites it.
        CustomData.update(DataComponents.CUSTOM_DATA, pouch, tag -> {
            if (index < 0) tag.remove("SelectedItem"); else tag.putInt("SelectedItem", index);
        });
    }


    /**
     * Merged view of the contents: template is a one-item copy, and totalCount is the sum over
     * every slot holding the same item with the same components.
     */
    public record Group(ItemStack template, int totalCount) {}

    public static List<Group> groups(ItemStack pouch) {
        // Each entry is a pair of template and an int[1] counter, so a found group can be
        // incremented in place. Groups keep the order in which their first slot appears: slots
        // [dirt 10, stone 5, dirt 7] give dirt 17, then stone 5.
        var mutable = new ArrayList<Object[]>();
        for (ItemStack stack : contents(pouch)) {
            if (stack.isEmpty()) continue;
            Object[] found = null;
            for (Object[] group : mutable) if (ItemStack.isSameItemSameComponents((ItemStack) group[0], stack)) {
                found = group;
                break;
            }
            if (found != null) ((int[]) found[1])[0] += stack.getCount();
            else mutable.add(new Object[]{stack.copyWithCount(1), new int[]{stack.getCount()}});
        }
        var result = new ArrayList<Group>(mutable.size());
        for (Object[] group : mutable) result.add(new Group((ItemStack) group[0], ((int[]) group[1])[0]));
        return result;
    }

    /** Raw occupied slot count, not the number of distinct item groups. */
    public static int occupiedSlots(ItemStack pouch) {
        int occupied = 0;
        for (ItemStack stack : contents(pouch)) if (!stack.isEmpty()) occupied++;
        return occupied;
    }

    /**
     * Counts distinct groups, not slots, and then applies the limit from StorageTooltip.
     */
    public static int numberOfItemsToShow(ItemStack pouch) {
        return StorageTooltip.numberOfItemsToShow(groups(pouch).size());
    }

    /**
     * Slot code of the first pouch found: the selected hotbar slot, -1 for the offhand, -2 for a Curio,
     * another inventory slot index, or -99 when the player carries no pouch.
     */
    public static int findSlot(Player player) {
        // Priority is the selected hotbar slot, then the offhand, then a Curio, then a scan of the
        // whole inventory from index 0. A held pouch therefore wins even when an earlier inventory
        // slot also holds one.
        Inventory inv = player.getInventory();
        if (isPouch(inv.getItem(inv.selected))) return inv.selected;
        if (isPouch(player.getOffhandItem())) return -1;
        if (!TTCuriosCompat.findFirstCurio(player, ITEM.get()).isEmpty()) return -2;
        for (int i = 0; i < inv.getContainerSize(); i++) if (isPouch(inv.getItem(i))) return i;
        return -99;
    }

    /**
     * Inverse of findSlot. -2 looks up the first pouch Curio again rather than a fixed slot, and
     * any out-of-range code, including -99, yields EMPTY.
     */
    public static ItemStack resolve(Player player, int slotCode) {
        if (slotCode == -1) return player.getOffhandItem();
        if (slotCode == -2) return TTCuriosCompat.findFirstCurio(player, ITEM.get());
        Inventory inv = player.getInventory();
        return slotCode >= 0 && slotCode < inv.getContainerSize() ? inv.getItem(slotCode) : ItemStack.EMPTY;
    }

    public static void open(ServerPlayer serverPlayer, int slotCode) {
        ItemStack stack = resolve(serverPlayer, slotCode);
        if (!isPouch(stack)) return;
        // The slot code goes to the server-side menu and also into the extra data buffer sent with
        // the open request, so the client builds its menu for the same pouch. Nothing opens if the
        // code no longer resolves to a pouch.
        serverPlayer.openMenu(new SimpleMenuProvider((id, inv, p) -> new IchorPouchMenu(id, inv, slotCode), stack.getHoverName()),
                buf -> buf.writeVarInt(slotCode));
    }

    public static void openFirst(ServerPlayer serverPlayer) {
        int slotCode = findSlot(serverPlayer);
        // -99 from findSlot means the player carries no pouch, so nothing happens.
        if (slotCode != -99) open(serverPlayer, slotCode);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player instanceof ServerPlayer serverPlayer)
            open(serverPlayer, hand == InteractionHand.OFF_HAND ? -1 : player.getInventory().selected);
        // sidedSuccess reports success on the client and consume on the server, so the client
        // still treats the use as handled.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /** Merges into existing stacks first, then fills empty slots; returns the amount inserted. */
    public static int insert(ItemStack pouch, ItemStack stack) {
        if (!allowed(stack)) return 0;
        List<ItemStack> items = contents(pouch);
        int remaining = stack.getCount(), initial = remaining;
        // Example: inserting 100 of an item with a max stack of 64 when slot 0 already holds 50 of
        // it. The first pass tops slot 0 up by 14; the second pass fills the first empty slot with
        // 64 and the next with 22, and the method returns 100.
        for (int i = 0; i < SLOTS && remaining > 0; i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty() || !ItemStack.isSameItemSameComponents(slot, stack) || slot.getCount() >= slot.getMaxStackSize()) continue;
            int add = Math.min(remaining, slot.getMaxStackSize() - slot.getCount());
            slot.grow(add);
            remaining -= add;
        }
        for (int i = 0; i < SLOTS && remaining > 0; i++) {
            if (!items.get(i).isEmpty()) continue;
            int add = Math.min(remaining, stack.getMaxStackSize());
            items.set(i, stack.copyWithCount(add));
            remaining -= add;
        }
        // Writes back only when something moved, so a full pouch keeps its components untouched.
        // The passed stack is never shrunk; callers reduce it by the returned amount.
        if (remaining < initial) store(pouch, items);
        return initial - remaining;
    }

    /** Extracts up to one full stack of the selected group, or of the first group when no valid selection exists. */
    public static ItemStack removeSelected(ItemStack pouch) {
        List<Group> gList = groups(pouch);
        if (gList.isEmpty()) return ItemStack.EMPTY;
        // A selection of -1, or one at or beyond the shown group count, falls back to group 0.
        int sel = getSelectedItem(pouch), shown = StorageTooltip.numberOfItemsToShow(gList.size());
        ItemStack template = gList.get(sel >= 0 && sel < shown ? sel : 0).template();
        List<ItemStack> items = contents(pouch);
        int max = template.getMaxStackSize(), extracted = 0;
        // Scans from the last slot backwards, so later slots empty first, and gathers at most one
        // max stack, possibly from several slots.
        for (int i = SLOTS - 1; i >= 0 && extracted < max; i--) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty() || !ItemStack.isSameItemSameComponents(slot, template)) continue;
            int take = Math.min(max - extracted, slot.getCount());
            extracted += take;
            slot.shrink(take);
            if (slot.isEmpty()) items.set(i, ItemStack.EMPTY);
        }
        if (extracted <= 0) return ItemStack.EMPTY;
        store(pouch, items);
        // Selection is cleared after every successful removal, so the next removal uses group 0
        // unless a new SelectPayload arrives.
        toggleSelectedItem(pouch, -1);
        return template.copyWithCount(extracted);
    }

    /**
     * Handles right-clicking the pouch held on the cursor onto a slot. An empty slot receives the
     * selected stack, and whatever the slot refuses goes back into the pouch. An occupied slot has
     * its whole stack taken and inserted, and any part that did not fit is returned to the slot.
     */
    @Override public boolean overrideStackedOnOther(ItemStack self, Slot slot, ClickAction action, Player player) {
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;
        ItemStack other = slot.getItem();
        if (other.isEmpty()) {
            ItemStack removed = removeSelected(self);
            if (removed.isEmpty()) return false;
            ItemStack remainder = slot.safeInsert(removed);
            if (!remainder.isEmpty()) insert(self, remainder);
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
            return true;
        }

        // Returning false lets ordinary click handling proceed for disallowed items such as
        // another pouch.
        if (!allowed(other)) return false;
        ItemStack taken = slot.safeTake(other.getCount(), other.getCount(), player);
        int inserted = insert(self, taken);
        if (inserted <= 0) {
            slot.safeInsert(taken);
            return false;
        }
        if (inserted < taken.getCount()) slot.safeInsert(taken.copyWithCount(taken.getCount() - inserted));
        toggleSelectedItem(self, -1);
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
        return true;
    }

    /**
     * Handles a cursor stack clicked onto the pouch in a slot. A right-click with an empty cursor
     * pulls the selected stack onto the cursor through access. Otherwise a left-click inserts the
     * whole cursor stack and a right-click inserts only one item.
     */
    @Override public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        if (!slot.allowModification(player)) return false;
        if (action == ClickAction.SECONDARY && other.isEmpty()) {
            ItemStack removed = removeSelected(self);
            if (removed.isEmpty()) return false;
            access.set(removed);
            player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
            return true;
        }

        // An empty cursor or a disallowed item clears the selection and falls through to normal
        // slot handling.
        if (other.isEmpty() || !allowed(other)) {
            toggleSelectedItem(self, -1);
            return false;
        }
        ItemStack toInsert = action == ClickAction.SECONDARY ? other.copyWithCount(1) : other;
        int inserted = insert(self, toInsert);
        if (inserted <= 0) return false;
        // insert does not change the stack passed to it, so the cursor stack is shrunk here by the
        // amount actually stored.
        other.shrink(inserted);
        toggleSelectedItem(self, -1);
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
        return true;
    }

    @Override public boolean isBarVisible(ItemStack stack) { return occupiedSlots(stack) > 0; }

    @Override public int getBarWidth(ItemStack stack) {
        // One pixel plus the occupied fraction of 12, capped at 13. For 58 of 117 slots this gives
        // 1 + floor(58 * 12 / 117) = 1 + 5 = 6; a full pouch gives 13.
        return Math.min(1 + Mth.mulAndTruncate(Fraction.getFraction(occupiedSlots(stack), SLOTS), 12), 13);
    }

    @Override public int getBarColor(ItemStack stack) {
        return occupiedSlots(stack) >= SLOTS ? FULL_BAR_COLOR : BAR_COLOR;
    }

    public static String compactCount(int n) {
        // Truncates rather than rounds, and uses K only from 10,000 upward: 9,999 stays as it is,
        // 12,345 becomes 12K and 2,500,000 becomes 2M.
        if (n >= 1_000_000_000) return n / 1_000_000_000 + "B";
        if (n >= 1_000_000) return n / 1_000_000 + "M";
        if (n >= 10_000) return n / 1000 + "K";
        return String.valueOf(n);
    }

    @Override public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        List<Group> gList = groups(stack);
        int occupied = occupiedSlots(stack);
        var entries = new ArrayList<StorageTooltip.Entry>(gList.size());
        for (Group g : gList) {
            int total = g.totalCount();
            // Single items get an empty label, so only groups of two or more show a count.
            entries.add(new StorageTooltip.Entry(g.template(), total > 1 ? compactCount(total) : "", total));
        }
        return Optional.of(new StorageTooltip(entries, getSelectedItem(stack), occupied, SLOTS, true));
    }

    public static List<ItemStack> contents(ItemStack pouch) {
        // Always SLOTS long, padded with EMPTY and returned as a mutable list; edits reach the
        // pouch only when the list is passed to store.
        NonNullList<ItemStack> result = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        pouch.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(result);
        return new ArrayList<>(result);
    }

    public static boolean allowed(ItemStack stack) {
        // Rejects empty stacks, any IchorPouch and the focus pouch, which keeps pouches from
        // nesting inside one another.
        return !stack.isEmpty() && !(stack.getItem() instanceof IchorPouch) && !stack.is(TTItems.FOCUS_POUCH.get());
    }

    public static void store(ItemStack pouch, List<ItemStack> items) {
        // Throws instead of trimming: a list of the wrong size, or one holding a disallowed stack,
        // is rejected before the component is replaced.
        if (items.size() != SLOTS) throw new IllegalArgumentException("Ichor pouch requires " + SLOTS + " slots");
        for (ItemStack stack : items) if (!stack.isEmpty() && !allowed(stack)) throw new IllegalArgumentException("Nested focus pouches are not allowed");
        pouch.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }

    public record OpenPayload() implements CustomPacketPayload {
        public static final Type<OpenPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "open_pouch"));
        /**
         * The open request carries no fields, so a unit codec always decodes to the same instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenPayload> CODEC = StreamCodec.unit(new OpenPayload());
        @Override public Type<OpenPayload> type() { return TYPE; }
    }

    public record SelectPayload(int slotId, int selectedIndex) implements CustomPacketPayload {
        public static final Type<SelectPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "select_pouch_item"));
        /**
         * Encoded as two VarInts: the menu slot holding the pouch, then the group index to select.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SelectPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, SelectPayload::slotId, ByteBufCodecs.VAR_INT, SelectPayload::selectedIndex, SelectPayload::new);
        @Override public Type<SelectPayload> type() { return TYPE; }
    }
}
