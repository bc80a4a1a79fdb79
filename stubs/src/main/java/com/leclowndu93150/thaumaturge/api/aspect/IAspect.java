// Stand-in for the magic mod: an aspect (a primal, or a compound of two components), kept in its own registry.
package com.leclowndu93150.thaumaturge.api.aspect;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public interface IAspect {
    ResourceKey<Registry<IAspect>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("thaumaturge", "aspect"));
    int color();
    String tag();
    List<ResourceKey<IAspect>> components();
}
