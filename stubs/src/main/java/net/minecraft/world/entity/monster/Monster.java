// Stand-in for Minecraft: a hostile mob that targets players.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public abstract class Monster extends PathfinderMob {
	protected Monster(EntityType<? extends Monster> type, net.minecraft.world.level.Level level) { super(type, level); }
	/**
	 * Vanilla Monster registers no goals; this stub adds a player target.
	 */
	protected void registerGoals() { targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true)); }
}
