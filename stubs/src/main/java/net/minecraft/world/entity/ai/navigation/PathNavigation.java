// Stand-in for Minecraft: walks a mob straight toward a point.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob; private Vec3 target; private double speed;
	public PathNavigation(Mob mob) { this.mob = mob; }
	/**
	 * Always returns true and walks in a straight line; vanilla builds a path and returns false
	 * when none is found.
	 */
	public boolean moveTo(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; }
	public boolean moveTo(Entity e, double speed) { return moveTo(e.getX(), e.getY(), e.getZ(), speed); }
	public boolean isDone() { return target == null; }
	public void stop() { target = null; mob.zza = 0.0F; }
	public void tick() {
		if (target == null) return;
		double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
		if (dx * dx + dz * dz < 0.25) { stop(); return; }
		mob.setYRot((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
		mob.zza = (float) speed;
		if (mob.horizontalCollision && mob.onGround()) mob.setJumping(true);
	}
}
