// Stand-in for Curios: the host side: each player's slots (the types data/<ns>/curios/entities gives players), equipping what a slot's curios tag holds as the Curios screen does, and the worn tick every player tick.
package top.theillusivec4.curios;

import com.google.gson.JsonElement;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.type.capability.*;

public final class CuriosHost {
    /**
     * Slot sizes are fixed here, with 1 for any other id, while Curios reads each slot type's size
     * from its data file.
     */
    public static final Map<String, Integer> SLOTS = new TreeMap<>(Map.of("necklace", 1, "belt", 1, "charm", 1, "ring", 2, "head", 1, "back", 1, "bracelet", 1));
    /**
     * Kept in memory per player UUID and never saved, unlike Curios, which stores worn items with
     * the entity.
     */
    private static final Map<UUID, Slots> INVENTORIES = new HashMap<>();
    private static boolean initialised;

    public static void init() {
        if (!initialised) NeoForge.EVENT_BUS.addListener(CuriosHost::onPlayerTick);
        initialised = true;
    }

    public static ICuriosItemHandler inventory(LivingEntity entity) {
        // Only players get slots here, while Curios can give slots to other entities that its
        // entity files name.
        if (!(entity instanceof Player player)) return null;
        Slots slots = INVENTORIES.computeIfAbsent(player.getUUID(), id -> new Slots());
        slots.owner = player;
        return slots;
    }

    public static boolean equip(Player player, String slot, int index, ItemStack stack) {
        NonNullList<ItemStack> list = ((Slots) inventory(player)).slots.get(slot);
        if (list == null || index < 0 || index >= list.size() || !list.get(index).isEmpty() || stack.isEmpty()
                || stack.getCapability(CuriosCapability.ITEM) == null || !stack.is(tag(slot)) && !stack.is(tag("curio"))) return false;
        list.set(index, stack.split(stack.getCount()));
        return true;
    }

    private static TagKey<Item> tag(String slot) { return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", slot)); }

    public static ItemStack unequip(Player player, String slot, int index) {
        NonNullList<ItemStack> list = ((Slots) inventory(player)).slots.get(slot);
        return list == null || index < 0 || index >= list.size() ? ItemStack.EMPTY : list.set(index, ItemStack.EMPTY);
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        for (SlotResult worn : inventory(event.getEntity()).findCurios(s -> true)) {
            ICurio curio = worn.stack().getCapability(CuriosCapability.ITEM);
            if (curio != null) curio.curioTick(worn.slotContext());
        }
    }

    private static final class Slots implements ICuriosItemHandler {
        final Map<String, NonNullList<ItemStack>> slots = new LinkedHashMap<>();
        Player owner;

        Slots() {
            for (JsonElement file : RegistryDataLoader.listJson("curios/entities").values())
                if (file.getAsJsonObject().getAsJsonArray("entities").asList().stream().anyMatch(e -> ResourceLocation.parse(e.getAsString()).equals(ResourceLocation.withDefaultNamespace("player"))))
                    for (JsonElement id : file.getAsJsonObject().getAsJsonArray("slots")) slots.putIfAbsent(id.getAsString(), NonNullList.withSize(SLOTS.getOrDefault(id.getAsString(), 1), ItemStack.EMPTY));
        }

        @Override
        public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
            ArrayList<SlotResult> out = new ArrayList<>();
            slots.forEach((id, list) -> {
                for (int i = 0; i < list.size(); i++)
                    if (!list.get(i).isEmpty() && filter.test(list.get(i))) out.add(new SlotResult(new SlotContext(id, owner, i, false, true), list.get(i)));
            });
            return out;
        }
    }

    private CuriosHost() {}
}
