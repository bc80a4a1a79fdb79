// Stand-in for Minecraft: an entity with health.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class), lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private float health, absorptionAmount, lastHurt;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usingHand = InteractionHand.MAIN_HAND;
	public boolean swinging;
	public int swingTime;
	public int hurtTime, deathTime;
	protected boolean dead, jumping;
	public float xxa, yya, zza;
	private LivingEntity lastHurtByMob;
	protected Player lastHurtByPlayer;
	public Collection<ItemEntity> captureDrops;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		for (EquipmentSlot s : EquipmentSlot.values()) { equipment.put(s, ItemStack.EMPTY); lastEquipment.put(s, ItemStack.EMPTY); }
		health = getMaxHealth();
	}
	public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.computeIfAbsent(a.value(), k -> new AttributeInstance(a)); }
	public double getAttributeValue(Holder<Attribute> a) { return getAttribute(a).getValue(); }
	public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
	public int getArmorValue() { return Mth.floor(getAttributeValue(Attributes.ARMOR)); }
	public float maxUpStep() { return (float) getAttributeValue(Attributes.STEP_HEIGHT); }
	public float getHealth() { return health; }
	public void setHealth(float h) { health = Mth.clamp(h, 0.0F, getMaxHealth()); }
	public void heal(float a) { if (health > 0.0F) setHealth(health + a); }
	public boolean isDeadOrDying() { return health <= 0.0F; }
	public boolean isAlive() { return !isRemoved() && health > 0.0F; }
	public float getAbsorptionAmount() { return absorptionAmount; }
	public void setAbsorptionAmount(float a) { absorptionAmount = Math.max(0.0F, a); }
	public boolean hasInfiniteMaterials() { return false; }
	public boolean isBaby() { return false; }

	public boolean hurt(DamageSource source, float amount) {
		if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
		if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
		DamageContainer c = new DamageContainer(source, amount);
		if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, c)).isCanceled()) return false;
		amount = c.getNewDamage();
		// Blocking here needs a direct entity and is skipped for armour-bypassing types, unlike
		// Minecraft, which uses the source position and a separate shield-bypass tag.
		if (amount > 0.0F && isBlocking() && source.getDirectEntity() != null && !source.is(DamageTypeTags.BYPASSES_ARMOR)
			&& source.getDirectEntity().position().vectorTo(position()).dot(getLookAngle()) < 0.0) {
			useItem.hurtAndBreak(1 + Mth.floor(amount), this, usingHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
			c.setBlockedDamage(amount); return false;
		}
		if (invulnerableTime > 10) { if (amount <= lastHurt) return false; c.setNewDamage(amount - lastHurt); }
		else { invulnerableTime = 20; hurtTime = 10; }
		lastHurt = amount;
		actuallyHurt(source, c);
		if (source.getEntity() instanceof LivingEntity att) { lastHurtByMob = att; if (att instanceof Player p) lastHurtByPlayer = p; }
		if (source.getDirectEntity() != null && !source.is(DamageTypeTags.IS_EXPLOSION)) knockback(0.4, source.getDirectEntity().getX() - getX(), source.getDirectEntity().getZ() - getZ());
		hurtMarked = true;
		if (isDeadOrDying()) die(source);
		return true;
	}
	protected void actuallyHurt(DamageSource source, DamageContainer c) {
		// Only armour reduces damage here, while Minecraft also applies Resistance and protection
		// enchantments.
		if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
			float d = c.getNewDamage(), armor = getArmorValue(), tough = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
			for (EquipmentSlot s : EquipmentSlot.values()) if (s.isArmor() && getItemBySlot(s).getItem() instanceof ArmorItem) getItemBySlot(s).hurtAndBreak((int) Math.max(1.0F, d / 4.0F), this, s);
			c.setNewDamage(d * (1.0F - Mth.clamp(armor - d / (2.0F + tough / 4.0F), armor * 0.2F, 20.0F) / 25.0F));
		}
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, c));
		float amount = Math.max(0.0F, c.getNewDamage()), left = Math.max(amount - absorptionAmount, 0.0F);
		setAbsorptionAmount(absorptionAmount - (amount - left));
		if (left != 0.0F) setHealth(health - left);
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, c));
	}
	/**
	 * Posts no knockback event here, unlike NeoForge.
	 */
	public void knockback(double strength, double x, double z) {
		strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0.0) return;
		Vec3 d = getDeltaMovement(), v = new Vec3(x, 0.0, z).normalize().scale(strength);
		setDeltaMovement(d.x / 2.0 - v.x, onGround() ? Math.min(0.4, d.y / 2.0 + strength) : d.y, d.z / 2.0 - v.z);
	}
	public void die(DamageSource source) {
		if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
		dead = true; setPose(Pose.DYING);
		if (!(level() instanceof ServerLevel sl)) return;
		captureDrops = new ArrayList<>();
		// Only dropCustomDeathLoot runs here, while Minecraft also drops loot-table items and
		// equipment.
		dropCustomDeathLoot(sl, source, lastHurtByPlayer != null);
		Collection<ItemEntity> drops = captureDrops; captureDrops = null;
		if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByPlayer != null)).isCanceled()) drops.forEach(level()::addFreshEntity);
		// Awards xpReward directly here, whereas NeoForge first passes it through an experience
		// drop event.
		if (this instanceof Mob m && lastHurtByPlayer != null) ExperienceOrb.award(sl, position(), m.xpReward);
	}
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean byPlayer) {}
	public ItemEntity spawnAtLocation(ItemStack s) {
		if (captureDrops == null || s.isEmpty()) return super.spawnAtLocation(s);
		ItemEntity e = new ItemEntity(level(), getX(), getY(), getZ(), s); captureDrops.add(e); return e;
	}
	protected void tickDeath() { if (++deathTime >= 20) remove(RemovalReason.KILLED); }

	public boolean addEffect(MobEffectInstance inst) { return addEffect(inst, null); }
	/**
	 * No applicable or added effect events are posted and no immunity checks are made here, unlike
	 * NeoForge.
	 */
	public boolean addEffect(MobEffectInstance inst, Entity source) {
		MobEffect e = inst.getEffect().value(); MobEffectInstance old = activeEffects.get(e);
		if (old == null) { activeEffects.put(e, inst); return true; }
		return old.update(inst);
	}
	public boolean hasEffect(Holder<MobEffect> e) { return activeEffects.containsKey(e.value()); }
	public MobEffectInstance getEffect(Holder<MobEffect> e) { return activeEffects.get(e.value()); }
	public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableCollection(activeEffects.values()); }
	public boolean removeEffect(Holder<MobEffect> e) { return activeEffects.remove(e.value()) != null; }

	public ItemStack getItemBySlot(EquipmentSlot s) { return equipment.get(s); }
	public void setItemSlot(EquipmentSlot s, ItemStack st) { equipment.put(s, st); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
	public ItemStack getItemInHand(InteractionHand h) { return getItemBySlot(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
	public void setItemInHand(InteractionHand h, ItemStack s) { setItemSlot(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }
	public void onEquippedItemBroken(Item item, EquipmentSlot slot) {}

	public void startUsingItem(InteractionHand hand) {
		ItemStack s = getItemInHand(hand);
		if (s.isEmpty() || isUsingItem()) return;
		var ev = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, s, s.getUseDuration(this)));
		if (ev.isCanceled() || ev.getDuration() < 0) return;
		useItem = s; useItemRemaining = ev.getDuration(); usingHand = hand;
	}
	protected void updatingUsingItem() {
		if (!isUsingItem()) return;
		ItemStack inHand = getItemInHand(usingHand);
		if (!ItemStack.isSameItem(inHand, useItem)) { stopUsingItem(); return; }
		useItem = inHand;
		var ev = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining));
		if (ev.isCanceled()) { stopUsingItem(); return; }
		useItemRemaining = ev.getDuration();
		if (useItemRemaining > 0) useItem.onUseTick(level(), this, useItemRemaining);
		if (--useItemRemaining <= 0 && !level().isClientSide() && isUsingItem()) {
			ItemStack before = useItem.copy(); InteractionHand hand = usingHand;
			ItemStack result = useItem.finishUsingItem(level(), this);
			var fin = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before, 0, result));
			stopUsingItem();
			if (fin.getResultStack() != getItemInHand(hand)) setItemInHand(hand, fin.getResultStack());
		}
	}
	public void releaseUsingItem() {
		if (!isUsingItem()) return;
		if (!NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining)).isCanceled()) useItem.releaseUsing(level(), this, useItemRemaining);
		stopUsingItem();
	}
	public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
	public boolean isUsingItem() { return !useItem.isEmpty(); }
	public ItemStack getUseItem() { return useItem; }
	public int getUseItemRemainingTicks() { return useItemRemaining; }
	public boolean isBlocking() { return isUsingItem() && useItem.getItem().canPerformAction(useItem, ItemAbilities.SHIELD_BLOCK) && useItem.getUseDuration(this) - useItemRemaining >= 5; }
	public void swing(InteractionHand hand) { ItemStack s = getItemInHand(hand); if (s.isEmpty() || !s.getItem().onEntitySwing(s, this, hand)) { swinging = true; swingTime = -1; } }

	public void setJumping(boolean j) { jumping = j; }
	public void jumpFromGround() {
		MobEffectInstance j = getEffect(MobEffects.JUMP);
		float p = (float) getAttributeValue(Attributes.JUMP_STRENGTH) + (j == null ? 0.0F : 0.1F * (j.getAmplifier() + 1));
		Vec3 d = getDeltaMovement(); setDeltaMovement(d.x, Math.max(p, d.y), d.z);
		NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
	}
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		LivingFallEvent ev = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
		if (ev.isCanceled()) return false;
		MobEffectInstance j = getEffect(MobEffects.JUMP);
		// Uses a fixed safe distance of 3 here, unlike Minecraft, which reads the safe fall
		// distance and fall damage multiplier attributes.
		int dmg = Mth.ceil((ev.getDistance() - 3.0F - (j == null ? 0 : j.getAmplifier() + 1)) * ev.getDamageMultiplier());
		return dmg > 0 && hurt(source, dmg);
	}
	public float getFlyingSpeed() { return 0.02F; }
	public void aiStep() { if (jumping && onGround()) jumpFromGround(); travel(new Vec3(xxa * 0.98, yya, zza * 0.98)); }
	public void travel(Vec3 input) {
		// Uses 0.546 for every ground block and the raw movement speed here, unlike Minecraft,
		// which scales both by the friction of the block below.
		float f = onGround() ? 0.546F : 0.91F;
		moveRelative(onGround() ? (float) getAttributeValue(Attributes.MOVEMENT_SPEED) : getFlyingSpeed(), input);
		move(MoverType.SELF, getDeltaMovement());
		Vec3 d = getDeltaMovement();
		// Ignores Levitation here, unlike Minecraft, where it lifts the entity in place of
		// gravity.
		double g = isNoGravity() ? 0.0 : d.y <= 0.0 && hasEffect(MobEffects.SLOW_FALLING) ? 0.01 : getAttributeValue(Attributes.GRAVITY);
		setDeltaMovement(d.x * f, (d.y - g) * 0.98, d.z * f);
	}
	public void tick() {
		super.tick();
		if (!level().isClientSide()) {
			for (MobEffect e : List.copyOf(activeEffects.keySet())) if (!activeEffects.get(e).tick(this, () -> {})) activeEffects.remove(e);
			for (EquipmentSlot s : EquipmentSlot.values()) {
				ItemStack now = getItemBySlot(s), before = lastEquipment.get(s);
				if (ItemStack.matches(now, before)) continue;
				before.forEachModifier(s, (a, m) -> getAttribute(a).removeModifier(m.id()));
				now.forEachModifier(s, (a, m) -> getAttribute(a).addOrUpdateTransientModifier(m));
				lastEquipment.put(s, now.copy());
			}
			if (health > getMaxHealth()) setHealth(getMaxHealth());
		}
		updatingUsingItem();
		if (hurtTime > 0) hurtTime--;
		if (swinging && ++swingTime >= 6) { swinging = false; swingTime = 0; }
		if (!isDeadOrDying()) aiStep(); else tickDeath();
	}
}
