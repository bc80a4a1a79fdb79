package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.Aspects;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.content.aspect.AspectCombinations;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CropBlock;

/**
 * The stochastic pass run per random tick on an infused plant, split into its
 * individual rulings: growth, tendency transfer and mutation.
 */
public final class InfusedCropProcess {
    /**
     * neighbor is an index into the list passed to transfer. For a primal donor, donor is that
     * neighbour unchanged.
     */
    public record Transfer(
            int neighbor, InfusedSeedData recipient, InfusedSeedData donor, ResourceKey<IAspect> aspect) {}

    /**
     * Grows by one stage with chance 1 in {@code growthBound} when the light is at
     * least 9 and the plant is below max age.
     */
    public static int grow(InfusedSeedData data, int age, int light, RandomSource random) {
        // Age 7 is the last stage. growthBound must be positive. A bound of 4 gives a 1 in 4
        // chance per call.
        return light >= 9 && age < CropBlock.MAX_AGE && random.nextInt(data.growthBound()) == 0 ? age + 1 : age;
    }

    /**
     * Only non-primal plants receive. A primal neighbour grants its main aspect while
     * the recipient holds fewer than 5 of it; a non-primal neighbour gives one aspect
     * chosen uniformly from its tendencies, if it holds at least as much as the
     * recipient. The recipient is then saturated at 50.
     */
    public static Transfer transfer(InfusedSeedData data, List<InfusedSeedData> neighbors, RandomSource random) {
        // The chance roll comes first, so primal and aspectless plants still use up a random
        // value.
        if (random.nextInt(data.transferBound()) != 0 || data.mainAspect() == null
                || TTAspects.PRIMALS.contains(data.mainAspect()))
            return null;
        // Neighbours are tried in list order, and null or aspectless ones are skipped.
        for (var candidate = 0; candidate < neighbors.size(); candidate++) {
            var neighbor = neighbors.get(candidate);
            if (neighbor == null || neighbor.mainAspect() == null)
                continue;
            // Works on copies, so the input data is never changed. The results go out as new
            // InfusedSeedData.
            var recipientTendencies = new LinkedHashMap<>(data.tendencies());
            var donorTendencies = new LinkedHashMap<>(neighbor.tendencies());
            var aspect = neighbor.mainAspect();
            if (TTAspects.PRIMALS.contains(aspect)) {
                // A primal neighbour that cannot give moves on to the next neighbour. The
                // non-primal checks below end the whole transfer instead.
                if (recipientTendencies.getOrDefault(aspect, 0) >= 5)
                    continue;
                recipientTendencies.put(aspect, recipientTendencies.getOrDefault(aspect, 0) + 1);
                saturate(recipientTendencies, InfusedSeedData.MAX_TENDENCIES, random);
                // A primal donor loses nothing.
                return new Transfer(candidate,
                        new InfusedSeedData(data.mainAspect(), recipientTendencies), neighbor, aspect);
            }
            // A donor with no tendencies ends the search instead of trying further neighbours.
            var held = new ArrayList<>(donorTendencies.keySet());
            if (held.isEmpty())
                return null;
            aspect = held.get(random.nextInt(held.size()));
            // Equal amounts pass. A donor with 3 can give to a recipient that holds 3.
            if (donorTendencies.getOrDefault(aspect, 0) < recipientTendencies.getOrDefault(aspect, 0))
                return null;
            recipientTendencies.put(aspect, recipientTendencies.getOrDefault(aspect, 0) + 1);
            // The donor loses the point it gave, and a count that reaches zero removes the key.
            var donorAmount = donorTendencies.getOrDefault(aspect, 0) - 1;
            if (donorAmount > 0)
                donorTendencies.put(aspect, donorAmount);
            else
                donorTendencies.remove(aspect);
            saturate(recipientTendencies, InfusedSeedData.MAX_TENDENCIES, random);
            return new Transfer(candidate,
                    new InfusedSeedData(data.mainAspect(), recipientTendencies),
                    new InfusedSeedData(neighbor.mainAspect(), donorTendencies),
                    aspect);
        }
        return null;
    }

    /** Removes single points from randomly chosen positive entries until the total is within the limit. */
    public static void saturate(Map<ResourceKey<IAspect>, Integer> tendencies, int limit, RandomSource random) {
        // Example: a total of 52 with limit 50 removes two single points from randomly chosen
        // entries.
        var total = tendencies.values().stream().mapToInt(Integer::intValue).sum();
        while (total > limit) {
            var positive = new ArrayList<ResourceKey<IAspect>>();
            for (var entry : tendencies.entrySet())
                if (entry.getValue() > 0)
                    positive.add(entry.getKey());
            // Stops the loop if no positive entry is left to reduce.
            if (positive.isEmpty())
                break;
            var reduced = positive.get(random.nextInt(positive.size()));
            total--;
            // Entries that drop to zero are removed, not kept at 0.
            if (tendencies.get(reduced) - 1 <= 0)
                tendencies.remove(reduced);
            else
                tendencies.put(reduced, tendencies.get(reduced) - 1);
        }
    }

    /**
     * Mutation of a ripe plant. A main aspect that does not resolve is immune;
     * otherwise every soil aspect rolls
     * {@code nextInt(10) < (fire+1) * clamp(amount,0,20)^2} in soil map order and
     * the first success with a defined combination wins.
     */
    public static ResourceKey<IAspect> mutate(
            HolderLookup.Provider registries,
            InfusedSeedData data,
            int age,
            Map<ResourceKey<IAspect>, Integer> soil,
            RandomSource random) {
        // Unripe plants, plants without a main aspect and a missing soil map keep their aspect.
        if (age < CropBlock.MAX_AGE || data.mainAspect() == null || soil == null)
            return data.mainAspect();
        var base = Aspects.resolve(registries, data.mainAspect());
        if (base == null)
            return data.mainAspect();
        for (var entry : soil.entrySet()) {
            // With no fire, an amount of 1 passes 1 in 10 times, 2 passes 4 in 10, and 4 or more
            // always passes. The clamp caps the square at 400.
            var amount = Math.min(20, Math.max(0, entry.getValue()));
            // Each soil entry uses one random value until one succeeds.
            if (random.nextInt(10) < (data.amount(TTAspects.IGNIS) + 1) * amount * amount) {
                var soilAspect = Aspects.resolve(registries, entry.getKey());
                if (soilAspect != null) {
                    // A success with no defined combination falls through to the next soil entry.
                    var result = AspectCombinations.result(registries, soilAspect, base);
                    if (result != null) {
                        var key = result.getKey();
                        if (key != null)
                            return key;
                    }
                }
            }
        }
        return data.mainAspect();
    }

    private InfusedCropProcess() {}
}
