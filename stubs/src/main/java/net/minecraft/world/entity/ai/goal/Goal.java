// Stand-in for Minecraft: one behaviour a mob may run.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	public enum Flag { MOVE, LOOK, JUMP, TARGET }
	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);
	public abstract boolean canUse();
	public boolean canContinueToUse() { return canUse(); }
	public void start() {}
	public void stop() {}
	public void tick() {}
	public void setFlags(EnumSet<Flag> f) { flags.clear(); flags.addAll(f); }
	public EnumSet<Flag> getFlags() { return flags; }
}
