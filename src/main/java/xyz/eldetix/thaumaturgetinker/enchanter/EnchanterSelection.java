/*
 * Keeps the enchantments chosen for one tool, mapping id string to level in the order they were
 * first chosen. change admits or updates an entry only after checking the cost table, research,
 * the registry, the tool's existing enchantments and the other chosen entries. total turns the
 * selection into a summed aspect cost using EnchanterCosts.
 */
package xyz.eldetix.thaumaturgetinker.enchanter;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class EnchanterSelection {
    private final LinkedHashMap<String, Integer> selected = new LinkedHashMap<>();

    /**
     * A read-only live view, so it reflects any later change to the selection.
     */
    public Map<String, Integer> entries() {
        return Collections.unmodifiableMap(selected);
    }

    public boolean change(RegistryAccess access, ItemStack tool, Set<String> research, String id, int requested) {
        // -1 means remove; the result tells whether the id was selected.
        if (requested == -1) {
            return selected.remove(id) != null;
        }

        EnchanterCosts.Entry data = EnchanterCosts.ENTRIES.get(id);
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (id.equals("thaumaturgetinker:auto_smelt") && BuiltInRegistries.ITEM.getKey(tool.getItem()).toString().equals("thaumaturge:elemental_axe")) {
            return false;
        }

        // An id whose research code is empty needs nothing from the research set.
        if (data == null || location == null || tool.isEmpty() || !data.research().isEmpty() && !research.contains(data.research())) {
            return false;
        }

        HolderLookup.RegistryLookup<Enchantment> registry = access.lookupOrThrow(Registries.ENCHANTMENT);
        Holder.Reference<Enchantment> holder =
            registry.get(ResourceKey.create(Registries.ENCHANTMENT, location)).orElse(null);

        if (holder == null || !holder.value().canEnchant(tool)) {
            return false;
        }

        ItemEnchantments existing = tool.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        // An enchantment already at its maximum level on the tool cannot be raised further.
        if (existing.getLevel(holder) >= holder.value().getMaxLevel()) {
            return false;
        }

        // Every other enchantment already on the tool must be compatible with this one.
        for (Holder<Enchantment> enchantment : existing.keySet()) {
            // The equals check skips the enchantment itself, because Enchantment.areCompatible
            // treats an enchantment as incompatible with itself; the loop over other selections
            // below skips the same id for the same reason.
            if (!enchantment.equals(holder) && !Enchantment.areCompatible(holder, enchantment)) {
                return false;
            }
        }

        int min = existing.getLevel(holder) + 1;
        int max = holder.value().getMaxLevel();
        if (min > max) {
            return false;
        }

        // Clamps the request to the levels above the one the tool already has. For example, with
        // level 2 on the tool and a maximum of 5, a request for 1 gets 3 and a request for 9 gets
        // 5.
        int level = Math.max(min, Math.min(max, requested));

        for (String other : selected.keySet()) {
            if (other.equals(id)) {
                continue;
            }

            Holder.Reference<Enchantment> otherHolder = registry.get(ResourceKey.create(
                Registries.ENCHANTMENT,
                ResourceLocation.parse(other)
            )).orElse(null);

            // A chosen id that no longer resolves blocks every later addition or level change
            // until it is removed with -1.
            if (otherHolder == null || !Enchantment.areCompatible(holder, otherHolder)) {
                return false;
            }
        }

        // Choosing an id again replaces its level but keeps its place in the order.
        selected.put(id, level);
        return true;
    }

    public Map<ResourceKey<IAspect>, Integer> total() {
        LinkedHashMap<ResourceKey<IAspect>, Integer> result = new LinkedHashMap<>();
        selected.forEach((id, level) -> {
            Map<ResourceKey<IAspect>, Integer> cost = EnchanterCosts.ENTRIES.get(id).cost(level);
            cost.forEach((aspect, amount) -> result.merge(aspect, amount, Integer::sum));
        });
        return result;
    }

    public void clear() {
        selected.clear();
    }
}
