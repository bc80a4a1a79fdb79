// Stand-in for Minecraft: an arrow that flies, hits a living entity in its way, or sticks in a block.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	protected boolean inGround; private Entity owner;
	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) { owner = shooter; float r = Mth.DEG_TO_RAD; setDeltaMovement(new Vec3(-Mth.sin(yRot * r) * Mth.cos(xRot * r), -Mth.sin(xRot * r), Mth.cos(yRot * r) * Mth.cos(xRot * r)).scale(velocity)); }
	public void tick() {
		super.tick();
		if (inGround || level().isClientSide()) return;
		Vec3 v = getDeltaMovement();
		// Only the first living entity in the swept box counts, and if hurt fails the arrow just
		// stays put for this tick, where Minecraft deflects it.
		for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().expandTowards(v), e -> e != owner && e.isAlive())) { if (e.hurt(damageSources().arrow(this, owner == null ? this : owner), Mth.ceil(v.length() * 2.0))) discard(); return; }
		move(MoverType.SELF, v);
		if (horizontalCollision || verticalCollision) inGround = true; else setDeltaMovement(v.scale(0.99).add(0.0, -0.05, 0.0));
	}
}
