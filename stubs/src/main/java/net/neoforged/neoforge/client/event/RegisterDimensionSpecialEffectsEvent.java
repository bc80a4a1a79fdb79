// Stand-in for NeoForge: sky effects registration.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;

public class RegisterDimensionSpecialEffectsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public void register(ResourceLocation id, DimensionSpecialEffects effects) { DimensionSpecialEffects.EFFECTS.put(id, effects); }
}
