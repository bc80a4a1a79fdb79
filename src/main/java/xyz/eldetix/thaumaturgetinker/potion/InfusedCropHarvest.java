package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;

import xyz.eldetix.thaumaturgetinker.item.InfusedSeedsItem;

/**
 * the harvest of an infused crop: mutate the seed, roll extra seeds from
 * perditio, then crops of age 7 or more fertilize (repeating on a terra
 * chance) and drop main-aspect loot (repeating on an ordo chance).
 */
public final class InfusedCropHarvest {
    /** returns the harvest drop list; {@code fertilize} is called once per
     *  fertilizer roll and {@code loot} supplies one main-aspect drop per roll. */
    public static java.util.List<ItemStack> collect(
            HolderLookup.Provider registries, InfusedSeedData data, int age,
            java.util.Map<ResourceKey<IAspect>, Integer> soilAspects, RandomSource random,
            java.util.function.Consumer<ResourceKey<IAspect>> fertilize,
            java.util.function.Function<ResourceKey<IAspect>, ItemStack> loot) {
        java.util.ArrayList<ItemStack> drops = new java.util.ArrayList<>();
        ResourceKey<IAspect> mutated = InfusedCropProcess.mutate(registries, data, age, soilAspects, random);
        ItemStack seeds = InfusedSeedsItem.stack(mutated);
        // the seeds carry the mutated aspect but keep the original tendencies.
        new InfusedSeedData(mutated, data.tendencies()).write(seeds);
        int count = 1;
        int perditio = data.amount(TTAspects.PERDITIO);
        while (random.nextInt(10000) < perditio * perditio) count++;
        // splits the seeds into stacks no larger than the max stack size.
        while (count > 0) {
            int size = Math.min(count, seeds.getMaxStackSize());
            ItemStack drop = seeds.copy();
            drop.setCount(size);
            drops.add(drop);
            count -= size;
        }
        if (age >= CropBlock.MAX_AGE) {
            // always fertilizes once, then repeats with a terra/55 chance. Terra 11 gives 20%.
            do {
                fertilize.accept(data.mainAspect());
            } while (random.nextInt(55) < data.amount(TTAspects.TERRA));
            do {
                ItemStack bonus = loot.apply(data.mainAspect());
                // null or empty loot is skipped. The copy keeps the stack returned by loot out of
                // the drop list.
                if (bonus != null && !bonus.isEmpty()) drops.add(bonus.copy());
            } while (random.nextInt(75) < data.amount(TTAspects.ORDO));
        }
        return drops;
    }

    private InfusedCropHarvest() {}
}
