// Stand-in for Minecraft: a player: inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	private final Abilities abilities = new Abilities();
	public int totalExperience;
	public float foodExhaustion;
	public final List<Component> messages = new ArrayList<>();

	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
		getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
		containerMenu = inventoryMenu = new InventoryMenu(inventory);
	}
	public String getScoreboardName() { return name; }
	public Component getName() { return Component.literal(name); }
	public Inventory getInventory() { return inventory; }
	public PlayerEnderChestContainer getEnderChestInventory() { return enderChestInventory; }
	public Abilities getAbilities() { return abilities; }
	/**
	 * Only adds to a plain field, even when abilities are invulnerable; Minecraft skips exhaustion
	 * then and feeds it to the food data.
	 */
	public void causeFoodExhaustion(float e) { foodExhaustion += e; }
	public void onUpdateAbilities() {}
	public abstract boolean isCreative();
	public boolean hasInfiniteMaterials() { return abilities.instabuild; }
	public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
	public void displayClientMessage(Component c, boolean actionBar) { messages.add(c); }
	public void sendSystemMessage(Component c) { messages.add(c); }
	public ItemStack getItemBySlot(EquipmentSlot s) { return inventory.getItemBySlot(s); }
	public void setItemSlot(EquipmentSlot s, ItemStack st) { switch (s) { case MAINHAND -> inventory.items.set(inventory.selected, st); case OFFHAND -> inventory.offhand.set(0, st); default -> inventory.armor.set(s.getIndex(), st); } }
	public ItemEntity drop(ItemStack s, boolean randomly) {
		if (s.isEmpty()) return null;
		ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), s); e.setPickUpDelay(40);
		if (!randomly) e.setDeltaMovement(getLookAngle().scale(0.3));
		if (captureDrops != null) captureDrops.add(e); else level().addFreshEntity(e);
		return e;
	}
	/**
	 * Drops the whole inventory with no keepInventory game-rule check, unlike Minecraft.
	 */
	protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel l, DamageSource s, boolean byPlayer) { inventory.dropAll(); }
	protected void tickDeath() { deathTime = Math.min(deathTime + 1, 20); }
	public boolean isInvulnerableTo(DamageSource s) { return super.isInvulnerableTo(s) || abilities.invulnerable && !s.is(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD); }
	public boolean causeFallDamage(float distance, float multiplier, DamageSource s) { return !abilities.mayfly && super.causeFallDamage(distance, multiplier, s); }

	public double blockInteractionRange() { return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE); }
	public boolean canInteractWithBlock(BlockPos p, double buffer) { double r = blockInteractionRange() + buffer; return new AABB(p).distanceToSqr(getEyePosition()) < r * r; }
	/**
	 * Only mayBuild decides here; position, face and stack are ignored, so adventure-mode item
	 * rules never apply, unlike Minecraft.
	 */
	public boolean mayUseItemAt(BlockPos p, Direction face, ItemStack s) { return abilities.mayBuild; }
	public boolean blockActionRestricted(Level level, BlockPos p, GameType t) { return t == GameType.SPECTATOR || t == GameType.ADVENTURE && !abilities.mayBuild; }
	public float getDestroySpeed(BlockState state) {
		float f = getMainHandItem().getDestroySpeed(state);
		if (hasEffect(MobEffects.DIG_SPEED)) f *= 1.0F + (getEffect(MobEffects.DIG_SPEED).getAmplifier() + 1) * 0.2F;
		// No mining-fatigue or underwater slowdown is applied in this stub, unlike Minecraft.
		if (!onGround()) f /= 5.0F;
		PlayerEvent.BreakSpeed ev = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, f, null));
		return ev.isCanceled() ? -1.0F : ev.getNewSpeed();
	}
	public boolean hasCorrectToolForDrops(BlockState state) { return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state); }

	public OptionalInt openMenu(MenuProvider p) { return OptionalInt.empty(); }
	public void closeContainer() { if (containerMenu != inventoryMenu) containerMenu.removed(this); containerMenu = inventoryMenu; }
	/**
	 * Only the total grows; experience level and progress are not updated as they are in
	 * Minecraft.
	 */
	public void giveExperiencePoints(int xp) { totalExperience += xp; }

	public InteractionResult interactOn(Entity e, InteractionHand hand) { ItemStack s = getItemInHand(hand); return e instanceof LivingEntity l ? s.getItem().interactLivingEntity(s, this, l, hand) : InteractionResult.PASS; }
	public void attack(Entity target) {
		ItemStack weapon = getMainHandItem();
		if (!weapon.isEmpty() && weapon.getItem().onLeftClickEntity(weapon, this, target)) return;
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		// Here falling while off the ground is enough for the 1.5 critical; Minecraft also needs
		// nearly full attack charge, no sprinting, no blindness, no climbing, no water and no
		// riding.
		if (fallDistance > 0.0F && !onGround() && target instanceof LivingEntity) damage *= 1.5F;
		if (!target.hurt(damageSources().playerAttack(this), damage)) return;
		if (target instanceof LivingEntity le) {
			if (isSprinting()) le.knockback(0.5, Mth.sin(getYRot() * Mth.DEG_TO_RAD), -Mth.cos(getYRot() * Mth.DEG_TO_RAD));
			if (!weapon.isEmpty()) weapon.getItem().hurtEnemy(weapon, le, this);
		}
		causeFoodExhaustion(0.1F);
	}
	public float getFlyingSpeed() {
		if (abilities.flying && !isPassenger()) return isSprinting() ? abilities.getFlyingSpeed() * 2.0F : abilities.getFlyingSpeed();
		return isSprinting() ? 0.025999999F : 0.02F;
	}
	public void travel(Vec3 input) {
		if (!abilities.flying || isPassenger()) { super.travel(input); return; }
		boolean g = isNoGravity(); setNoGravity(true);
		super.travel(new Vec3(input.x, (jumping ? 1 : 0) - (isShiftKeyDown() ? 1 : 0), input.z));
		setDeltaMovement(getDeltaMovement().multiply(1.0, 0.6, 1.0)); setNoGravity(g); fallDistance = 0;
	}
	public void tick() {
		super.tick();
		if (!abilities.mayfly) abilities.flying = false;
		if (level().isClientSide()) return;
		inventory.tick();
		if (!isSpectator()) for (Entity e : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0))) if (e instanceof ItemEntity i) i.playerTouch(this); else if (e instanceof ExperienceOrb o) o.playerTouch(this);
		if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
		containerMenu.broadcastChanges();
	}
}
