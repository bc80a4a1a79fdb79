/*
 * Keeps a mutable tally of aspect counts for a piece of soil. Each fertilize call adds one to an
 * aspect, then passes the map, the MAX_ASPECTS limit and the random source to
 * InfusedCropProcess.saturate. write and read store the map as a list of key/amount compounds
 * using full namespaced keys.
 */
package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public final class InfusedSoilData {
    public static final int MAX_ASPECTS = 20;

    private final Map<ResourceKey<IAspect>, Integer> aspects = new LinkedHashMap<>();

    public Map<ResourceKey<IAspect>, Integer> aspects() {
        // Callers get a snapshot, so changes go only through fertilize or read.
        return Map.copyOf(this.aspects);
    }

    public void fertilize(ResourceKey<IAspect> aspect, RandomSource random) {
        if (aspect == null) return;
        this.aspects.put(aspect, this.aspects.getOrDefault(aspect, 0) + 1);
        InfusedCropProcess.saturate(this.aspects, MAX_ASPECTS, random);
    }

    public void write(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<ResourceKey<IAspect>, Integer> entry : this.aspects.entrySet()) {
            CompoundTag item = new CompoundTag();
            item.putString("key", entry.getKey().location().toString());
            item.putInt("amount", entry.getValue());
            list.add(item);
        }
        tag.put("aspects", list);
    }

    public void read(CompoundTag tag) {
        // The map is replaced rather than merged. Entries with empty keys are skipped, and stored
        // amounts are taken as they are, without applying the limit.
        this.aspects.clear();
        ListTag list = tag.getList("aspects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag item = list.getCompound(i);
            String keyStr = item.getString("key");
            if (keyStr.isEmpty()) continue;
            if (!keyStr.contains(":")) keyStr = "thaumaturge:" + keyStr;
            ResourceKey<IAspect> aspect = ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.parse(keyStr));
            this.aspects.put(aspect, item.getInt("amount"));
        }
    }
}
