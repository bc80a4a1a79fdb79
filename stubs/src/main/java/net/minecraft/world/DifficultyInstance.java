// Stand-in for Minecraft: local difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
	private final float effectiveDifficulty;
	/**
	 * inhabitedTime and moonPhase are ignored here, though the real local difficulty rises with
	 * both.
	 */
	public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonPhase) { effectiveDifficulty = base.ordinal() * (0.75F + Math.min(1.0F, Math.max(0.0F, dayTime / 1440000.0F)) * 0.25F); }
	public float getEffectiveDifficulty() { return effectiveDifficulty; }
}
