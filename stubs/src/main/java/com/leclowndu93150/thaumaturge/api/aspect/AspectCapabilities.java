// Stand-in for the magic mod: the block capability through which aspect containers are found.
package com.leclowndu93150.thaumaturge.api.aspect;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class AspectCapabilities {
    public static final BlockCapability<IAspectContainer, Direction> CONTAINER = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("thaumaturge", "aspect_container"), IAspectContainer.class);
}
