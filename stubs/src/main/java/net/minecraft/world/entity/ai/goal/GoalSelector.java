// Stand-in for Minecraft: runs a mob's goals by priority.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
	public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }
	public void tick() {
		for (WrappedGoal w : List.copyOf(availableGoals)) if (w.isRunning() && !w.canContinueToUse()) w.stop();
		lockedFlags.values().removeIf(w -> !w.isRunning());
		List<WrappedGoal> sorted = new ArrayList<>(availableGoals); sorted.sort(Comparator.comparingInt(WrappedGoal::getPriority));
		for (WrappedGoal w : sorted) {
			// There is no isInterruptable check or disabled-flag set here, unlike vanilla, so any
			// goal with a lower priority number takes a shared flag.
			if (w.isRunning() || w.getFlags().stream().anyMatch(f -> lockedFlags.containsKey(f) && lockedFlags.get(f).getPriority() <= w.getPriority()) || !w.canUse()) continue;
			for (Goal.Flag f : w.getFlags()) { WrappedGoal old = lockedFlags.put(f, w); if (old != null) old.stop(); }
			w.start();
		}
		for (WrappedGoal w : List.copyOf(availableGoals)) if (w.isRunning()) w.tick();
	}
}
