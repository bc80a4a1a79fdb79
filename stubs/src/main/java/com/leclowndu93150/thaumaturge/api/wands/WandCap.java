// Stand-in for the magic mod: a wand cap, the factor on the vis a wand spends (specialModifier for specialAspects).
package com.leclowndu93150.thaumaturge.api.wands;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record WandCap(float visModifier, List<ResourceKey<IAspect>> specialAspects, float specialModifier, int craftCost, ResourceLocation texture) {
    public static final ResourceKey<Registry<WandCap>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("thaumaturge", "wand_cap"));
}
