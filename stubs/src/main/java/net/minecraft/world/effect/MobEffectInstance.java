// Stand-in for Minecraft: an active effect.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
	private final Holder<MobEffect> effect;
	private int duration, amplifier; private boolean ambient, visible;
	public MobEffectInstance(Holder<MobEffect> e, int duration) { this(e, duration, 0); }
	public MobEffectInstance(Holder<MobEffect> e, int duration, int amplifier) { this(e, duration, amplifier, false, true); }
	public MobEffectInstance(Holder<MobEffect> e, int duration, int amplifier, boolean ambient, boolean visible) { effect = e; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; }
	public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible); }
	public Holder<MobEffect> getEffect() { return effect; }
	public int getDuration() { return duration; }
	public int getAmplifier() { return amplifier; }
	public boolean update(MobEffectInstance o) {
		// Keeps no hidden weaker instance and never changes ambient or visible, unlike Minecraft,
		// which does both.
		if (o.amplifier > amplifier || o.amplifier == amplifier && (o.duration == -1 || duration != -1 && o.duration > duration)) { amplifier = o.amplifier; duration = o.duration; return true; }
		return false;
	}
	public boolean tick(LivingEntity entity, Runnable onUpdate) {
		if (duration == 0) return false;
		if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) return false;
		if (duration != -1) duration--;
		return duration != 0;
	}
	public String toString() { return effect.value() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
