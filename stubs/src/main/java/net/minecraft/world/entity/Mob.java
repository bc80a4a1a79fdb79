// Stand-in for Minecraft: a living entity run by goals.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	protected final PathNavigation navigation = new PathNavigation(this);
	private LivingEntity target;
	private boolean persistenceRequired;
	protected int xpReward = 5;
	/**
	 * Unlike vanilla Mob, sets base movement speed to 0.25 and calls registerGoals on client
	 * levels too.
	 */
	protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.25); registerGoals(); }
	protected void registerGoals() {}
	public PathNavigation getNavigation() { return navigation; }
	public LivingEntity getTarget() { return target; }
	public void setTarget(LivingEntity t) { target = t; }
	public void setPersistenceRequired() { persistenceRequired = true; }
	public void setBaby(boolean b) {}
	/**
	 * Returns data unchanged, whereas vanilla also adds a random follow-range bonus and may make
	 * the mob left-handed.
	 */
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data) { return data; }
	public void aiStep() { if (!level().isClientSide()) { targetSelector.tick(); goalSelector.tick(); navigation.tick(); } super.aiStep(); setJumping(false); }
}
