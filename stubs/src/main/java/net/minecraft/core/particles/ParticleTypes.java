// Stand-in for Minecraft: the vanilla particle types the code spawns, registered in BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface ParticleTypes {
  SimpleParticleType CLOUD = register("cloud");
  SimpleParticleType ENCHANT = register("enchant");
  SimpleParticleType FLAME = register("flame");
  SimpleParticleType LARGE_SMOKE = register("large_smoke");
  SimpleParticleType PORTAL = register("portal");
  SimpleParticleType SPLASH = register("splash");
  SimpleParticleType WITCH = register("witch");
  private static SimpleParticleType register(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false)); }
}
