// Stand-in for Minecraft: the creeper; swells near its target and explodes; avoids cats and ocelots.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	private int swell;
	private int maxSwell = 30;
	private int explosionRadius = 3;
	private int swellDir = -1;
	public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
	protected void registerGoals() {
		Goal swellGoal = new Goal() {
			public boolean canUse() { LivingEntity t = getTarget(); return swellDir > 0 || t != null && distanceToSqr(t) < 9.0; }
			public void start() { getNavigation().stop(); }
			public void stop() { swellDir = -1; }
			public void tick() { LivingEntity t = getTarget(); swellDir = t == null || distanceToSqr(t) > 49.0 ? -1 : 1; if (t != null && swellDir < 0) getNavigation().moveTo(t, 1.0); }
		};
		swellGoal.setFlags(EnumSet.of(Goal.Flag.MOVE));
		goalSelector.addGoal(2, swellGoal);
		goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Ocelot.class, 6.0F, 1.0, 1.2));
		goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Cat.class, 6.0F, 1.0, 1.2));
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}
	public void setSwellDir(int d) { swellDir = d; }
	public void tick() {
		if (isAlive()) { swell = Math.max(0, swell + swellDir); if (swell >= maxSwell) { explodeCreeper(); return; } }
		super.tick();
	}
	/**
	 * Damages nearby living entities directly and breaks no blocks; vanilla calls the level's
	 * explode, which also destroys blocks.
	 */
	private void explodeCreeper() {
		if (level().isClientSide()) return;
		double r = explosionRadius * 2.0;
		for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(r), e -> e != this)) {
			double d = Math.sqrt(e.distanceToSqr(this)) / r;
			if (d <= 1.0) e.hurt(damageSources().explosion(this, this), (float) ((1.0 - d) * (1.0 - d) * 7.0 * r + 1.0));
		}
		dead = true; discard();
	}
}
