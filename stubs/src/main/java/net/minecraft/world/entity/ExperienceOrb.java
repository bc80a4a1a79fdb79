// Stand-in for Minecraft: an experience orb; orbs of equal value merge into one with a count.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class ExperienceOrb extends Entity {
	private int value;
	private int count = 1;
	public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
	public ExperienceOrb(Level level, double x, double y, double z, int value) { this(EntityType.EXPERIENCE_ORB, level); setPos(x, y, z); this.value = value; }
	public int getValue() { return value; }
	public static void award(ServerLevel level, Vec3 pos, int amount) {
		for (int v; amount > 0; amount -= v) {
			// Splits into orbs worth only 37, 7 or 1 here, unlike Minecraft's longer ladder of
			// sizes.
			v = amount >= 37 ? 37 : amount >= 7 ? 7 : 1; int val = v;
			var same = level.getEntitiesOfClass(ExperienceOrb.class, AABB.ofSize(pos, 1.0, 1.0, 1.0), o -> o.value == val && o.isAlive());
			if (same.isEmpty()) level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, v)); else same.get(0).count++;
		}
	}
	public void tick() {
		super.tick();
		setDeltaMovement(getDeltaMovement().add(0.0, -0.03, 0.0).scale(0.98)); move(MoverType.SELF, getDeltaMovement());
		if (tickCount >= 6000) discard();
		if (!level().isClientSide()) level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(0.5)).stream().findFirst().ifPresent(this::playerTouch);
	}
	/**
	 * Gives the points at once, with no pickup delay or Mending repair, unlike Minecraft.
	 */
	public void playerTouch(Player p) { p.giveExperiencePoints(value); if (--count <= 0) discard(); }
}
