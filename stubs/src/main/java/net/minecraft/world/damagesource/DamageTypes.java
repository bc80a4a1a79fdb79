// Stand-in for Minecraft: keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public interface DamageTypes {
	ResourceKey<DamageType> IN_FIRE = k("in_fire"), ON_FIRE = k("on_fire"), LAVA = k("lava"), FALL = k("fall"), FELL_OUT_OF_WORLD = k("out_of_world"),
		MAGIC = k("magic"), PLAYER_ATTACK = k("player_attack"), ARROW = k("arrow"), THORNS = k("thorns"), EXPLOSION = k("explosion"), GENERIC_KILL = k("generic_kill");
	private static ResourceKey<DamageType> k(String n) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(n)); }
}
