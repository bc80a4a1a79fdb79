// Stand-in for the magic mod: the block capability through which essentia transports (jars, tubes) are found.
package com.leclowndu93150.thaumaturge.api.essentia;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class EssentiaCapabilities {
    public static final BlockCapability<IEssentiaTransport, Direction> TRANSPORT = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("thaumaturge", "essentia_transport"), IEssentiaTransport.class);
}
