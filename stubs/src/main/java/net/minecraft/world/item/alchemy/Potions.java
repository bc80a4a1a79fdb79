// Stand-in for Minecraft: vanilla potions the host and the add-on name.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
	public static final Holder<Potion> WATER = reg("water"), AWKWARD = reg("awkward");
	private static Holder<Potion> reg(String id) { return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(id), new Potion()); }
}
