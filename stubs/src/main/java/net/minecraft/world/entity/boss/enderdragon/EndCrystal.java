// Stand-in for Minecraft: the end crystal.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
	public EndCrystal(EntityType<? extends EndCrystal> type, Level level) { super(type, level); }
	/**
	 * Only discards the crystal; vanilla also makes it explode.
	 */
	public boolean hurt(DamageSource s, float amount) { if (isRemoved() || level().isClientSide()) return false; discard(); return true; }
}
