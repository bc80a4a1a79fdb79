// Stand-in for Minecraft: a goal with its priority and running state inside a selector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * There is no equals override here, unlike vanilla, which compares wrapped goals, so one goal
 * added twice gives two entries.
 */
public class WrappedGoal extends Goal {
	private final Goal goal; private final int priority; private boolean isRunning;
	public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
	public boolean canUse() { return goal.canUse(); }
	public boolean canContinueToUse() { return goal.canContinueToUse(); }
	public void start() { if (!isRunning) { isRunning = true; goal.start(); } }
	public void stop() { if (isRunning) { isRunning = false; goal.stop(); } }
	public void tick() { goal.tick(); }
	public EnumSet<Flag> getFlags() { return goal.getFlags(); }
	public boolean isRunning() { return isRunning; }
	public int getPriority() { return priority; }
	public Goal getGoal() { return goal; }
}
