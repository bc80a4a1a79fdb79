// Stand-in for the magic mod: its sound events.
package com.leclowndu93150.thaumaturge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.*;

public final class TTSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "thaumaturge");
    public static final DeferredHolder<SoundEvent, SoundEvent> WAND = register("wand"), ZAP = register("zap");

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("thaumaturge", name)));
    }
}
