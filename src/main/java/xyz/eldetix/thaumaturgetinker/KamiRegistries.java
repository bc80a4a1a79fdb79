/*
 * Collects the mod's item, block, block-entity-type and menu deferred registers under the
 * "thaumaturgetinker" namespace and attaches them to the mod event bus. When the startup config
 * reports KAMI as disabled, register returns before attaching anything, so none of these
 * registers, nor the KamiWands cap and rod registers, reach the game. Otherwise it attaches the
 * KamiWands registers, reads one static holder from each content class so that class's static
 * initialiser runs and queues its entries on these shared registers, and only then attaches the
 * four registers here.
 */
package xyz.eldetix.thaumaturgetinker;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import xyz.eldetix.thaumaturgetinker.block.WarpGateBlock;
import xyz.eldetix.thaumaturgetinker.focus.RecallFocus;
import xyz.eldetix.thaumaturgetinker.focus.ShadowbeamFocus;
import xyz.eldetix.thaumaturgetinker.focus.XPDrainFocus;
import xyz.eldetix.thaumaturgetinker.item.AwakenedAxe;
import xyz.eldetix.thaumaturgetinker.item.AwakenedBoots;
import xyz.eldetix.thaumaturgetinker.item.AwakenedChest;
import xyz.eldetix.thaumaturgetinker.item.AwakenedHelm;
import xyz.eldetix.thaumaturgetinker.item.AwakenedLegs;
import xyz.eldetix.thaumaturgetinker.item.AwakenedPick;
import xyz.eldetix.thaumaturgetinker.item.AwakenedShield;
import xyz.eldetix.thaumaturgetinker.item.AwakenedShovel;
import xyz.eldetix.thaumaturgetinker.item.AwakenedSword;
import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.CatAmulet;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;
import xyz.eldetix.thaumaturgetinker.item.KamiArmor;
import xyz.eldetix.thaumaturgetinker.item.KamiTools;
import xyz.eldetix.thaumaturgetinker.item.KamiWands;
import xyz.eldetix.thaumaturgetinker.item.PlacementMirror;
import xyz.eldetix.thaumaturgetinker.item.Protoclay;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;
import xyz.eldetix.thaumaturgetinker.menu.IchorPouchMenu;
import xyz.eldetix.thaumaturgetinker.menu.WarpGateMenu;
import xyz.eldetix.thaumaturgetinker.world.BedrockPortal;

public final class KamiRegistries {
    /**
     * Shared item register; content classes add to it from their static blocks, which must run
     * before register attaches it.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("thaumaturgetinker");
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("thaumaturgetinker");
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "thaumaturgetinker");
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "thaumaturgetinker");

    /**
     * Must be called once during mod construction with the mod bus; the startup config has to be
     * registered first so enabled() reflects the file rather than its unloaded default.
     */
    public static void register(IEventBus bus) {
        if (!KamiStartupConfig.enabled()) {
            return;
        }
        // The wand cap and rod registers live in KamiWands and are attached before the holders are
        // touched.
        KamiWands.CAPS.register(bus);
        KamiWands.RODS.register(bus);
        // Touch each holder so the owning classes' static registrations run before the registers are attached.
        List.of(WarpGateBlock.BLOCK,
                WarpGateMenu.TYPE,
                SkyPearl.ITEM,
                ShadowbeamFocus.ITEM,
                RecallFocus.ITEM,
                XPDrainFocus.ITEM,
                PlacementMirror.ITEM,
                BlockTalisman.ITEM,
                CatAmulet.ITEM,
                IchorPouch.ITEM,
                IchorPouchMenu.TYPE,
                BedrockPortal.BLOCK,
                KamiResources.ITEMS,
                KamiTools.PICK,
                KamiTools.SHIELD,
                AwakenedPick.ITEM,
                AwakenedShovel.ITEM,
                AwakenedAxe.ITEM,
                AwakenedSword.ITEM,
                AwakenedShield.ITEM,
                Protoclay.ITEM,
                KamiArmor.ITEMS,
                AwakenedHelm.ITEM,
                AwakenedChest.ITEM,
                AwakenedLegs.ITEM,
                AwakenedBoots.ITEM);
        // Attached only after the List.of above has read every holder, so the entries created in
        // those classes' static blocks are already queued on these registers.
        ITEMS.register(bus);
        BLOCKS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
    }
}
