/*
 * Runs one enchanting job: a selection of enchantments with their levels, a tally of vis units
 * gathered toward the selection's total cost, and a working flag. The selection can only change
 * while the job is idle; start locks it in. After that, each tick either drains one unit from the
 * wand, applies every selected enchantment once all primal aspects are covered, or stops when the
 * tool is gone or the structure is invalid. tick returns true when state changed, and save and
 * load carry the flag, tally and selection through a CompoundTag.
 */
package xyz.eldetix.thaumaturgetinker.enchanter;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.content.wands.WandVisHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchanterProcess {
    public final EnchanterSelection selection = new EnchanterSelection();
    /**
     * Units gathered per aspect; each unit is paid for by draining 100 vis from the wand.
     */
    private final Map<ResourceKey<IAspect>, Integer> current = new LinkedHashMap<>();
    private boolean working;
    /**
     * Index into that tick's list of drainable missing aspects, not into TTAspects.PRIMALS.
     */
    public int lastDrainIndex;

    public boolean working() {
        return working;
    }

    public int collected(ResourceKey<IAspect> aspect) {
        return current.getOrDefault(aspect, 0);
    }

    /**
     * Refuses when a job is already running or when nothing is selected.
     */
    public boolean start() {
        if (!working && !selection.entries().isEmpty()) {
            working = true;
            return true;
        }
        return false;
    }

    public boolean change(ServerLevel level, ItemStack tool, Set<String> research, String id, int rank) {
        return !working && selection.change(level.registryAccess(), tool, research, id, rank);
    }

    public boolean tick(ServerLevel level, ItemStack tool, ItemStack wand, boolean structureValid) {
        if (tool.isEmpty()) {
            // Reports a change only if there was something to reset, so an idle, empty enchanter
            // with no tool returns false.
            boolean changed = working || !selection.entries().isEmpty() || !current.isEmpty();
            working = false;
            current.clear();
            selection.clear();
            return changed;
        }

        if (!working)
            return false;

        // Losing the structure discards the gathered vis but keeps the selection, so start can be
        // called again with the same choices.
        if (!structureValid) {
            working = false;
            current.clear();
            return true;
        }

        Map<ResourceKey<IAspect>, Integer> total = selection.total();
        ArrayList<ResourceKey<IAspect>> missing = new ArrayList<>();
        // Only aspects in TTAspects.PRIMALS are compared, so a cost in any other aspect would
        // never block completion. For example, sharpness III needs 48 Ordo, which takes 48
        // successful drain ticks.
        for (ResourceKey<IAspect> aspect : TTAspects.PRIMALS) {
            if (collected(aspect) < total.getOrDefault(aspect, 0)) {
                missing.add(aspect);
            }
        }

        if (missing.isEmpty()) {
            HolderLookup.RegistryLookup<Enchantment> registry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            // Every id is checked before any is applied, so the tool is never left with only part
            // of the selection. If a check fails, the job stops but keeps its tally and selection.
            for (String id : selection.entries().keySet()) {
                if (registry.get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))).isEmpty()) {
                    working = false;
                    return true;
                }
            }

            selection.entries().forEach((id, rank) -> tool.enchant(registry.getOrThrow(ResourceKey.create(
                Registries.ENCHANTMENT,
                ResourceLocation.parse(id)
            )), rank));
            working = false;
            current.clear();
            selection.clear();
            return true;
        }

        if (!(wand.getItem() instanceof ItemWand itemWand) || itemWand.isStaff(wand)) {
            return false;
        }

        // Aspects the wand cannot pay 100 of this tick are skipped. If none remain, the tick waits
        // without stopping the job.
        missing.removeIf(aspect -> WandVisHelper.getVis(wand, aspect) < 100);

        if (missing.isEmpty()) {
            return false;
        }

        // Picks uniformly among the drainable missing aspects, so several aspects fill up side by
        // side.
        lastDrainIndex = level.getRandom().nextInt(missing.size());
        ResourceKey<IAspect> aspect = missing.get(lastDrainIndex);
        if (!WandVisHelper.drainOne(wand, null, aspect, 100, false)) {
            return false;
        }

        current.merge(aspect, 1, Integer::sum);
        return true;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Working", working);

        CompoundTag cur = new CompoundTag();
        current.forEach((k, v) -> cur.putInt(k.location().toString(), v));
        tag.put("Current", cur);

        CompoundTag sel = new CompoundTag();
        selection.entries().forEach(sel::putInt);
        tag.put("Selection", sel);
        return tag;
    }

    /**
     * Selection entries are replayed through change against the current tool with every research
     * code allowed. Entries the tool no longer accepts are dropped silently, while the tally and
     * working flag are restored as saved.
     */
    public void load(ServerLevel level, ItemStack tool, CompoundTag tag) {
        working = tag.getBoolean("Working");

        current.clear();
        CompoundTag cur = tag.getCompound("Current");
        for (String key : cur.getAllKeys()) {
            ResourceKey<IAspect> aspect = ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.parse(key));
            current.put(aspect, cur.getInt(key));
        }

        selection.clear();
        CompoundTag sel = tag.getCompound("Selection");
        for (String key : sel.getAllKeys()) {
            selection.change(level.registryAccess(), tool, EnchanterCosts.allResearch(), key, sel.getInt(key));
        }
    }
}
