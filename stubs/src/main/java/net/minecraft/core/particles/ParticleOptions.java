// Stand-in for Minecraft: what a particle is asked to be (its type and parameters).
package net.minecraft.core.particles;

public interface ParticleOptions { ParticleType<?> getType(); }
