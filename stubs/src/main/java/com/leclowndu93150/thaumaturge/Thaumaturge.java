// Stand-in for the magic mod: its mod class, attaching its registers and capability listener to the mod bus.
package com.leclowndu93150.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aspect.AspectCapabilities;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.registry.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class Thaumaturge {
    public Thaumaturge(IEventBus modBus) {
        for (var r : java.util.List.of(TTRegistries.ASPECT_ENTRIES, TTRegistries.PARTICLES, TTWandParts.CAPS, TTWandParts.RODS, TTDataComponents.COMPONENTS,
                TTSounds.SOUNDS, TTBlocks.BLOCKS, TTItems.ITEMS, TTBlocks.BLOCK_ENTITIES)) r.register(modBus);
        modBus.addListener((RegisterCapabilitiesEvent e) -> {
            e.registerBlockEntity(EssentiaCapabilities.TRANSPORT, TTBlocks.JAR_ENTITY.get(), (jar, side) -> jar);
            e.registerBlockEntity(AspectCapabilities.CONTAINER, TTBlocks.JAR_ENTITY.get(), (jar, side) -> jar);
        });
    }
}
