// Stand-in for Minecraft: picks the nearest entity of a class as the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	protected final Mob mob;
	protected final Class<T> targetType;
	protected LivingEntity target;
	/**
	 * mustSee is ignored here; vanilla then requires line of sight to the target.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this.mob = mob; targetType = type; setFlags(EnumSet.of(Flag.TARGET)); }
	public boolean canUse() { if (mob.getRandom().nextInt(10) != 0) return false; findTarget(); return target != null; }
	public boolean canContinueToUse() { LivingEntity t = mob.getTarget(); return t != null && t.isAlive() && mob.distanceToSqr(t) <= range() * range(); }
	private double range() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }
	protected void findTarget() {
		target = null;
		for (LivingEntity e : mob.level().getEntitiesOfClass(LivingEntity.class, mob.getBoundingBox().inflate(range(), 4.0, range()), e -> targetType.isInstance(e) && e != mob && e.isAlive() && !(e instanceof Player p && (p.isCreative() || p.isSpectator()))))
			if (target == null || e.distanceToSqr(mob) < target.distanceToSqr(mob)) target = e;
	}
	public void start() { mob.setTarget(target); }
	public void stop() { mob.setTarget(null); }
}
