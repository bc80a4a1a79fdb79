// Stand-in for NeoForge: lets mods add brewing recipes when data loads.
package net.neoforged.neoforge.event.brewing;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.Event;

public class RegisterBrewingRecipesEvent extends Event {
	private final PotionBrewing.Builder builder; private final RegistryAccess registryAccess;
	public RegisterBrewingRecipesEvent(PotionBrewing.Builder builder, RegistryAccess registryAccess) { this.builder = builder; this.registryAccess = registryAccess; }
	public PotionBrewing.Builder getBuilder() { return builder; }
	public RegistryAccess getRegistryAccess() { return registryAccess; }
}
