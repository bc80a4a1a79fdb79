// Stand-in for Minecraft: flee from the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
	protected final PathfinderMob mob;
	protected final Class<T> avoidClass;
	protected final float maxDist;
	private final double walkSpeedModifier;
	protected T toAvoid;
	/**
	 * The sprint speed is ignored here; vanilla switches to it when the avoided entity comes
	 * within 7 blocks.
	 */
	public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walk, double sprint) { this.mob = mob; this.avoidClass = avoidClass; this.maxDist = maxDist; this.walkSpeedModifier = walk; setFlags(EnumSet.of(Flag.MOVE)); }
	public boolean canUse() {
		toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist), e -> e != mob && e.isAlive()).stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(mob))).orElse(null);
		return toAvoid != null;
	}
	public boolean canContinueToUse() { return toAvoid != null && toAvoid.isAlive() && !mob.getNavigation().isDone(); }
	public void start() {
		Vec3 away = mob.position().subtract(toAvoid.position()).multiply(1, 0, 1);
		Vec3 to = mob.position().add((away.lengthSqr() < 1.0E-4 ? new Vec3(1, 0, 0) : away.normalize()).scale(maxDist));
		mob.getNavigation().moveTo(to.x, to.y, to.z, walkSpeedModifier);
	}
	public void stop() { toAvoid = null; }
}
