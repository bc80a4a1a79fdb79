/*
 * Builds the creative tab's icon and contents. The list always starts with a wand made from the
 * thaumium cap and silverwood rod, followed by an ichor cap and ichorcloth rod wand when KAMI is
 * enabled; the icon uses the KAMI wand when enabled and the plain one otherwise. The remaining
 * entries come from ThaumicTinkererModern.itemEntries, with some item classes skipped and infused
 * seeds expanded, then sorted by where each item's registry path sits in ORDER, unlisted paths
 * going last.
 */
package xyz.eldetix.thaumaturgetinker;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.wands.WandCap;
import com.leclowndu93150.thaumaturge.api.wands.WandRod;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.content.wands.WandVisHelper;
import com.leclowndu93150.thaumaturge.registry.TTItems;
import com.leclowndu93150.thaumaturge.registry.TTWandParts;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import xyz.eldetix.thaumaturgetinker.item.InfusedInkwellItem;
import xyz.eldetix.thaumaturgetinker.item.InfusedSeedsItem;
import xyz.eldetix.thaumaturgetinker.item.KamiWands;
import xyz.eldetix.thaumaturgetinker.item.LegacyCropEggItem;
import xyz.eldetix.thaumaturgetinker.item.MobAspectItem;
import xyz.eldetix.thaumaturgetinker.item.SoulMouldItem;

public final class TinkererCreativeTab {
    /**
     * Display order by registry path only; an item's index here is its sort key, so inserting a
     * name shifts every name after it.
     */
    private static final List<String> ORDER = List.of(
            "ichor_pick_gem", "ichor_shovel_gem", "ichor_axe_gem", "ichor_sword_gem", "ichor_shield_gem",
            "ichor_pick", "ichor_shovel", "ichor_axe", "ichor_sword", "ichor_shield", "blood_sword",
            "placement_mirror", "connector", "protoclay",
            "ichorcloth_helm_gem", "ichorcloth_chest_gem", "ichorcloth_legs_gem", "ichorcloth_boots_gem",
            "ichorcloth_helm", "ichorcloth_chest", "ichorcloth_legs", "ichorcloth_boots",
            "revealing_helm", "cat_amulet", "cleansing_talisman", "xp_talisman", "block_talisman", "ichor_pouch",
            "focus_smelt", "focus_flight", "focus_heal", "focus_telekinesis", "focus_recall", "focus_dislocation",
            "focus_ender_chest", "focus_xp_drain", "focus_deflect", "focus_shadowbeam",
            "ichor", "ichorium", "ichor_nugget", "ichor_cloth", "ichor_cap", "ichorcloth_rod",
            "sky_pearl", "bright_nitor", "gas_remover", "gaseous_light_bottle", "gaseous_shadow_bottle",
            "spell_cloth", "infused_seeds", "infused_grain", "enchanter", "repairer", "funnel",
            "transvector_interface", "dislocator", "magnet", "mob_magnet", "platform", "animation_tablet",
            "summon_tablet", "locomotive", "locomotive_relay", "warp_gate", "forcefield",
            "dark_quartz", "dark_quartz_block", "chiseled_dark_quartz", "dark_quartz_pillar",
            "dark_quartz_stairs", "dark_quartz_slab"
    );

    /**
     * kami picks the ichor cap and ichorcloth rod, otherwise the thaumium cap and silverwood rod;
     * the stack is handed to WandVisHelper.fill before it is returned.
     */
    private static ItemStack wand(boolean kami) {
        WandCap cap = kami ? KamiWands.CAP_ICHOR.get() : TTWandParts.CAP_THAUMIUM.get();
        WandRod rod = kami ? KamiWands.ROD_ICHORCLOTH.get() : TTWandParts.ROD_SILVERWOOD.get();
        ItemStack result = ItemWand.create(TTItems.WAND.get(), cap, rod, false);
        WandVisHelper.fill(result);
        return result;
    }

    public static ItemStack icon() {
        return wand(KamiStartupConfig.enabled());
    }

    /**
     * Example: "ichor_pick" sits at index 5 and sorts after the five gem tools; a path not in
     * ORDER gets ORDER.size(), placing it after every listed item.
     */
    private static int orderOf(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        int idx = ORDER.indexOf(path);
        return idx != -1 ? idx : ORDER.size();
    }

    public static List<ItemStack> contents() {
        ArrayList<ItemStack> result = new ArrayList<>();
        // The wands are added before the sorted queue, so ORDER never moves them from the top.
        result.add(wand(false));
        if (KamiStartupConfig.enabled()) {
            result.add(wand(true));
        }
        ArrayList<ItemStack> queue = new ArrayList<>();
        ThaumicTinkererModern.itemEntries().forEach(entry -> {
            Item item = entry.get();
            // Infused seeds are expanded into one stack per primal aspect instead of a single
            // plain stack.
            if (item instanceof InfusedSeedsItem) {
                for (ResourceKey<IAspect> aspect : TTAspects.PRIMALS) {
                    queue.add(InfusedSeedsItem.stack(aspect));
                }
            } else if (!(item instanceof SoulMouldItem)
                    && !(item instanceof InfusedInkwellItem)
                    && !(item instanceof LegacyCropEggItem)
                    && !(item instanceof MobAspectItem aspect && aspect.form == 1)) {
                queue.add(new ItemStack(item));
            }
        });
        // List.sort is stable, so stacks with equal keys, such as all unlisted items or the
        // several seed stacks that share one path, keep the order itemEntries gave them.
        queue.sort(Comparator.comparingInt(TinkererCreativeTab::orderOf));
        result.addAll(queue);
        return result;
    }
}
