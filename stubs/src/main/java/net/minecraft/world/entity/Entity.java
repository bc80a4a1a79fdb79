// Stand-in for Minecraft: a thing in a level.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Entity extends net.neoforged.neoforge.attachment.AttachmentHolder {
	private static int nextId = 1;
	private static final Map<Level, DamageSources> SOURCES = new WeakHashMap<>();
	public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
	private final EntityType<?> type;
	private Level level;
	private final int id = nextId++;
	private final UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
	private BlockPos blockPosition = BlockPos.ZERO;
	private float yRot, xRot;
	private AABB bb;
	protected boolean onGround;
	public boolean horizontalCollision, verticalCollision, hurtMarked, hasImpulse;
	public float fallDistance;
	private int remainingFireTicks;
	public int tickCount, invulnerableTime;
	private boolean shiftKeyDown, sprinting, noGravity;
	private RemovalReason removalReason;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();
	private CompoundTag persistentData;
	private Pose pose = Pose.STANDING;
	protected final RandomSource random = RandomSource.create();

	public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; setPos(0, 0, 0); }
	public EntityType<?> getType() { return type; }
	public int getId() { return id; }
	public UUID getUUID() { return uuid; }
	public Level level() { return level; }
	public void setLevel(Level l) { level = l; }
	public RegistryAccess registryAccess() { return level.registryAccess(); }
	public RandomSource getRandom() { return random; }
	public DamageSources damageSources() { return SOURCES.computeIfAbsent(level, l -> new DamageSources(l.registryAccess())); }
	public net.minecraft.server.MinecraftServer getServer() { return level.getServer(); }
	public Component getName() { return type.getDescription(); }
	public Component getDisplayName() { return getName(); }
	public void sendSystemMessage(Component c) {}
	public boolean isSpectator() { return false; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public Vec3 position() { return position; }
	public BlockPos blockPosition() { return blockPosition; }
	public double getEyeY() { return position.y + getBbHeight() * 0.85; }
	public Vec3 getEyePosition() { return new Vec3(position.x, getEyeY(), position.z); }
	public float getBbWidth() { return type.getWidth(); }
	public float getBbHeight() { return type.getHeight(); }
	public AABB getBoundingBox() { return bb; }
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); blockPosition = BlockPos.containing(x, y, z); double w = getBbWidth() / 2.0; bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
	public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
	public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; setXRot(xRot); }
	public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); fallDistance = 0; }
	/**
	 * Moves this same object into the target level, unlike Minecraft, which recreates a non-player
	 * entity in the new dimension.
	 */
	public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<?> rel, float yRot, float xRot) {
		if (to != level) { ((ServerLevel) level).removeEntityFromList(this); level = to; to.addDuringTeleport(this); }
		moveTo(x, y, z, yRot, xRot); fallDistance = 0; return true;
	}
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setYRot(float r) { yRot = r; }
	public void setXRot(float r) { xRot = Mth.clamp(r, -90.0F, 90.0F); }
	public Direction getDirection() { return Direction.fromYRot(yRot); }
	public Vec3 getLookAngle() { return getViewVector(1.0F); }
	public Vec3 getViewVector(float partial) { float f = xRot * Mth.DEG_TO_RAD, g = -yRot * Mth.DEG_TO_RAD; return new Vec3(Mth.sin(g) * Mth.cos(f), -Mth.sin(f), Mth.cos(g) * Mth.cos(f)); }
	public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
	public double distanceToSqr(Entity e) { return position.distanceToSqr(e.position); }
	public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
	public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
	public Pose getPose() { return pose; }
	public void setPose(Pose p) { pose = p; }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
	public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
	public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); hasImpulse = true; }
	public void moveRelative(float speed, Vec3 in) {
		double len = in.lengthSqr(); if (len < 1.0E-7) return;
		Vec3 v = (len > 1.0 ? in.normalize() : in).scale(speed); float s = Mth.sin(yRot * Mth.DEG_TO_RAD), c = Mth.cos(yRot * Mth.DEG_TO_RAD);
		deltaMovement = deltaMovement.add(v.x * c - v.z * s, v.y, v.z * c + v.x * s);
	}
	public boolean onGround() { return onGround; }
	public boolean isNoGravity() { return noGravity; }
	public void setNoGravity(boolean b) { noGravity = b; }
	public float maxUpStep() { return 0.0F; }
	public void move(MoverType mover, Vec3 by) {
		// Collides only with blocks, not with other entities or the world border, unlike
		// Minecraft.
		double dy = clip(bb, 1, by.y), dx = clip(bb.move(0, dy, 0), 0, by.x), dz = clip(bb.move(dx, dy, 0), 2, by.z);
		float step = maxUpStep();
		if ((dx != by.x || dz != by.z) && onGround && step > 0 && clip(bb, 1, step) == step && clip(bb.move(0, step, 0), 0, by.x) == by.x && clip(bb.move(by.x, step, 0), 2, by.z) == by.z) { dx = by.x; dz = by.z; dy = step; }
		horizontalCollision = dx != by.x || dz != by.z; verticalCollision = dy != by.y;
		boolean landed = verticalCollision && by.y < 0;
		setPos(getX() + dx, getY() + dy, getZ() + dz);
		deltaMovement = new Vec3(dx != by.x ? 0 : deltaMovement.x, verticalCollision ? 0 : deltaMovement.y, dz != by.z ? 0 : deltaMovement.z);
		BlockPos below = BlockPos.containing(getX(), getY() - 0.2, getZ()); BlockState s = level.getBlockState(below);
		if (landed && fallDistance > 0) s.getBlock().fallOn(level, s, below, this, fallDistance);
		fallDistance = landed ? 0 : dy < 0 ? fallDistance - (float) dy : fallDistance;
		if (onGround = landed) s.getBlock().stepOn(level, below, s, this);
		anyBlock(bb.deflate(1.0E-7), p -> { if (!isRemoved()) level.getBlockState(p).entityInside(level, p, this); return false; });
	}
	private double clip(AABB box, int axis, double d) {
		if (d == 0) return 0;
		double[] best = {d}, min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
		anyBlock(box.minmax(box.move(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0)), p -> {
			int[] c = {p.getX(), p.getY(), p.getZ()};
			for (int a = 0; a < 3; a++) if (a != axis && (c[a] + 1 <= min[a] || c[a] >= max[a])) return false;
			// Any block with a non-empty collision shape counts as a full cube here, unlike
			// Minecraft, which collides with the shape itself.
			BlockState s = level.getBlockState(p); if (!s.blocksMotion() || s.getCollisionShape(level, p, net.minecraft.world.phys.shapes.CollisionContext.of(this)).isEmpty()) return false;
			if (d > 0 && c[axis] >= max[axis] - 1.0E-7) best[0] = Math.min(best[0], c[axis] - max[axis]);
			else if (d < 0 && c[axis] + 1 <= min[axis] + 1.0E-7) best[0] = Math.max(best[0], c[axis] + 1 - min[axis]);
			return false;
		});
		return best[0];
	}
	private boolean anyBlock(AABB b, Predicate<BlockPos> f) {
		for (int x = Mth.floor(b.minX); x <= Mth.floor(b.maxX - 1.0E-7); x++) for (int y = Mth.floor(b.minY); y <= Mth.floor(b.maxY - 1.0E-7); y++) for (int z = Mth.floor(b.minZ); z <= Mth.floor(b.maxZ - 1.0E-7); z++) if (f.test(new BlockPos(x, y, z))) return true;
		return false;
	}
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }
	public void tick() {
		if (invulnerableTime > 0) invulnerableTime--;
		if (!level.isClientSide() && remainingFireTicks > 0) { if (!fireImmune() && remainingFireTicks % 20 == 0 && !isInLava()) hurt(damageSources().onFire(), 1.0F); remainingFireTicks = Math.max(0, remainingFireTicks - (fireImmune() ? 4 : 1)); }
		if (!level.isClientSide() && isInLava()) lavaHurt();
		else if (remainingFireTicks > 0 && (anyBlock(bb, p -> level.getBlockState(p).is(Blocks.WATER)) || level.isRainingAt(blockPosition))) clearFire();
		// Every entity is discarded below the world here, while Minecraft hurts living entities
		// with out-of-world damage instead.
		if (getY() < level.getMinBuildHeight() - 64) discard();
		tickCount++;
	}
	public void lavaHurt() { if (!fireImmune()) { igniteForSeconds(15.0F); hurt(damageSources().lava(), 4.0F); } }
	public int getRemainingFireTicks() { return remainingFireTicks; }
	public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
	public void igniteForSeconds(float s) { remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(s * 20.0F)); }
	public void clearFire() { remainingFireTicks = 0; }
	public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
	public boolean fireImmune() { return type.fireImmune(); }
	public boolean isInLava() { return anyBlock(bb.deflate(0.001), p -> level.getBlockState(p).is(Blocks.LAVA)); }
	public boolean hurt(DamageSource source, float amount) { return false; }
	/**
	 * There is no invulnerable flag here, unlike Minecraft, so only removal and fire immunity make
	 * an entity immune.
	 */
	public boolean isInvulnerableTo(DamageSource s) { return isRemoved() || s.is(net.minecraft.tags.DamageTypeTags.IS_FIRE) && fireImmune(); }
	public boolean isAlive() { return !isRemoved(); }
	public final boolean isRemoved() { return removalReason != null; }
	public void remove(RemovalReason r) { setRemoved(r); }
	public void setRemoved(RemovalReason r) { if (removalReason == null) removalReason = r; List.copyOf(passengers).forEach(Entity::stopRiding); stopRiding(); }
	public void discard() { remove(RemovalReason.DISCARDED); }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean b) { shiftKeyDown = b; pose = b ? Pose.CROUCHING : Pose.STANDING; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean b) { sprinting = b; }
	public boolean isPassenger() { return vehicle != null; }
	public boolean isVehicle() { return !passengers.isEmpty(); }
	/**
	 * Refuses while already riding, whereas Minecraft first dismounts from the old vehicle; no
	 * passenger-capacity or event checks are made here.
	 */
	public boolean startRiding(Entity v) { if (v == this || vehicle != null) return false; vehicle = v; v.passengers.add(this); return true; }
	public void stopRiding() { if (vehicle != null) vehicle.passengers.remove(this); vehicle = null; }
	public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }
	public void playSound(SoundEvent s, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), s, SoundSource.NEUTRAL, volume, pitch); }
	public ItemEntity spawnAtLocation(ItemStack s) { if (s.isEmpty() || level.isClientSide()) return null; ItemEntity e = new ItemEntity(level, getX(), getY(), getZ(), s); e.setPickUpDelay(10); level.addFreshEntity(e); return e; }
	public String toString() { return getClass().getSimpleName() + "[" + id + " " + position + "]"; }
}
