/*
 * Registers the mod's wearable items with Curios when that mod is present, so they can go in its
 * slots, and offers a lookup for an equipped item. init subscribes registerCapabilities to the mod
 * bus only if Curios is loaded. That handler gives the talismans one shared ticking provider, adds
 * the amulet and block talisman to it when the Kami config is enabled, and gives the pouch a plain
 * non-ticking provider under the same config. findFirstCurio repeats the loaded check so callers
 * need not make it.
 */
package xyz.eldetix.thaumaturgetinker.compat;

import java.util.ArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurio;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.CatAmulet;
import xyz.eldetix.thaumaturgetinker.item.CleansingTalismanItem;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;
import xyz.eldetix.thaumaturgetinker.item.XPTalismanItem;

/**
 * Makes our wearable items true Curios so they show in the Curios inventory GUI
 * and get their curioTick() calls.
 */
public final class TTCuriosCompat {

    public static void init(IEventBus modBus) {
        if (ModList.get().isLoaded("curios")) {
            modBus.addListener(TTCuriosCompat::registerCapabilities);
        }
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The two talismans are always registered; the Kami items join only when the startup
        // config enables them.
        ArrayList<Item> curioItems = new ArrayList<>();
        curioItems.add(ThaumicTinkererModern.CLEANSING_TALISMAN.get());
        curioItems.add(ThaumicTinkererModern.XP_TALISMAN.get());
        if (KamiStartupConfig.enabled()) {
            curioItems.add(CatAmulet.ITEM.get());
            curioItems.add(BlockTalisman.ITEM.get());
        }
        // Shared provider for the ticking curio items
        event.registerItem(CuriosCapability.ITEM, (stack, ctx) -> new ICurio() {
            @Override public ItemStack getStack() { return stack; }
            // Each tick dispatches on the stack's item type to that item's onWornTick with the
            // wearer; an item matching none of the checks does nothing.
            @Override public void curioTick(SlotContext slotContext) {
                if (stack.getItem() instanceof CatAmulet cat) {
                    cat.onWornTick(stack, slotContext.entity());
                } else if (stack.getItem() instanceof BlockTalisman block) {
                    block.onWornTick(stack, slotContext.entity());
                } else if (stack.getItem() instanceof CleansingTalismanItem cl) {
                    cl.onWornTick(stack, slotContext.entity());
                } else if (stack.getItem() instanceof XPTalismanItem xp) {
                    xp.onWornTick(stack, slotContext.entity());
                }
            }
        }, curioItems.toArray(Item[]::new));

        if (KamiStartupConfig.enabled()) {
            // The pouch: just Curios-visible, no tick required
            event.registerItem(CuriosCapability.ITEM,
                    (stack, ctx) -> () -> stack, IchorPouch.ITEM.get());
        }
    }

    /** Look up the first equipped copy of an item in the player's Curios slots, if Curios is installed. */
    public static ItemStack findFirstCurio(Player player, Item item) {
        // Returns EMPTY when Curios is absent, when the player has no Curios inventory, or when no
        // slot holds the item.
        if (!ModList.get().isLoaded("curios")) return ItemStack.EMPTY;
        return CuriosApi.getCuriosInventory(player)
                .flatMap(h -> h.findFirstCurio(item))
                .map(SlotResult::stack)
                .orElse(ItemStack.EMPTY);
    }
}
