/*
 * Holds a seed's main aspect and its primal-aspect tendencies, and reads and writes them in an
 * item's custom data. The read methods parse a "mainAspect" list and an "aspectTendencies" list of
 * key/amount compounds. The constructor then filters the tendencies and caps their total. The
 * write methods emit the same layout, storing each key by path only, which parseAspect turns back
 * into a "thaumaturge:" key. growthBound and transferBound turn the Aqua and Aer amounts into
 * bounds that shrink as those amounts grow.
 */
package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public record InfusedSeedData(ResourceKey<IAspect> mainAspect, Map<ResourceKey<IAspect>, Integer> tendencies) {
    /**
     * Cap on the sum of all tendency amounts, not a per-aspect limit.
     */
    public static final int MAX_TENDENCIES = 50;

    public InfusedSeedData {
        LinkedHashMap<ResourceKey<IAspect>, Integer> clean = new LinkedHashMap<>();
        int remaining = MAX_TENDENCIES;
        if (tendencies != null) {
            for (Map.Entry<ResourceKey<IAspect>, Integer> e : tendencies.entrySet()) {
                ResourceKey<IAspect> aspect = e.getKey();
                // Null keys, non-primal aspects and null or negative amounts are dropped.
                if (aspect == null || !TTAspects.PRIMALS.contains(aspect) || e.getValue() == null || e.getValue() < 0) continue;
                // Each amount is clamped to what is left of the budget, so the total never exceeds
                // 50. For example, Aqua 30 then Aer 40 keeps Aer at 20, and any later entry is
                // kept with 0.
                int amount = Math.min(remaining, e.getValue());
                clean.put(aspect, amount);
                remaining -= amount;
            }
        }
        // The stored map is unmodifiable, so a record built from any input map cannot be changed
        // afterwards.
        tendencies = Map.copyOf(clean);
    }

    public static InfusedSeedData read(ItemStack stack) {
        // A stack without custom data reads as an empty tag, giving a null main aspect and no
        // tendencies.
        return read(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
    }

    private static ResourceKey<IAspect> parseAspect(String s) {
        if (s == null || s.isEmpty()) return null;
        // A bare path gets the "thaumaturge" namespace, matching write, which stores only the
        // path.
        if (!s.contains(":")) s = "thaumaturge:" + s;
        return ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.parse(s));
    }

    public static InfusedSeedData read(CompoundTag tag) {
        ResourceKey<IAspect> mainAspect = null;
        ListTag aspects = tag.getCompound("mainAspect").getList("Aspects", Tag.TAG_COMPOUND);
        for (int i = 0; i < aspects.size(); i++) {
            CompoundTag value = aspects.getCompound(i);
            ResourceKey<IAspect> aspect = parseAspect(value.getString("key"));
            // The first entry with a parseable key and a positive amount becomes the main aspect.
            // Missing compounds yield empty lists, so the main aspect stays null.
            if (aspect != null && value.getInt("amount") > 0) {
                mainAspect = aspect;
                break;
            }
        }
        LinkedHashMap<ResourceKey<IAspect>, Integer> tendencies = new LinkedHashMap<>();
        int remaining = MAX_TENDENCIES;
        ListTag entries = tag.getCompound("aspectTendencies").getList("Aspects", Tag.TAG_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag value = entries.getCompound(i);
            ResourceKey<IAspect> aspect = parseAspect(value.getString("key"));
            // Amounts are clamped here the same way as in the constructor, and the constructor
            // then applies the cap again.
            if (aspect != null && TTAspects.PRIMALS.contains(aspect) && value.getInt("amount") >= 0) {
                int amount = Math.min(remaining, value.getInt("amount"));
                tendencies.put(aspect, amount);
                remaining -= amount;
            }
        }
        return new InfusedSeedData(mainAspect, tendencies);
    }

    public void write(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        write(tag);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public void write(CompoundTag tag) {
        CompoundTag mainTag = new CompoundTag();
        ListTag mainAspects = new ListTag();
        if (this.mainAspect != null) {
            CompoundTag entry = new CompoundTag();
            entry.putString("key", this.mainAspect.location().getPath());
            // Amount 1 is written so that read's positive-amount test accepts the entry again.
            entry.putInt("amount", 1);
            mainAspects.add(entry);
        }
        mainTag.put("Aspects", mainAspects);
        tag.put("mainAspect", mainTag);

        CompoundTag tendencyTag = new CompoundTag();
        ListTag aspects = new ListTag();
        for (Map.Entry<ResourceKey<IAspect>, Integer> e : this.tendencies.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putString("key", e.getKey().location().getPath());
            entry.putInt("amount", e.getValue());
            aspects.add(entry);
        }
        tendencyTag.put("Aspects", aspects);
        tag.put("aspectTendencies", tendencyTag);
    }

    public int amount(ResourceKey<IAspect> aspect) {
        return this.tendencies.getOrDefault(aspect, 0);
    }

    public int growthBound() {
        // The bound is (2510 - Aqua²) * 6. Aqua 0 gives 15060 and Aqua 50 gives 10 * 6 = 60.
        // Because the constructor caps the total at 50, the Math.max floor of 1 is not reached
        // here.
        return Math.max(1, (2510 - amount(TTAspects.AQUA) * amount(TTAspects.AQUA)) * 6);
    }

    public int transferBound() {
        // The bound is (2550 - Aer²) * 10. Aer 0 gives 25500 and Aer 50 gives 50 * 10 = 500.
        return Math.max(1, (2550 - amount(TTAspects.AER) * amount(TTAspects.AER)) * 10);
    }
}
