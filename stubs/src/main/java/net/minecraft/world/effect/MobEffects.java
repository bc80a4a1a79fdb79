// Stand-in for Minecraft: vanilla status effects the host and the add-on use.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.damagesource.DamageTypes;

public class MobEffects {
	/**
	 * These are registered without the attribute modifiers Minecraft gives some of them, such as
	 * weakness lowering attack damage.
	 */
	public static final Holder<MobEffect> DIG_SPEED = reg("haste", MobEffectCategory.BENEFICIAL, 0xD9C043), JUMP = reg("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84),
		FIRE_RESISTANCE = reg("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900), SLOW_FALLING = reg("slow_falling", MobEffectCategory.BENEFICIAL, 0xF3CFB9),
		LEVITATION = reg("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF), WEAKNESS = reg("weakness", MobEffectCategory.HARMFUL, 0x484D48);
	public static final Holder<MobEffect> POISON = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace("poison"), new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
		public boolean applyEffectTick(LivingEntity e, int amp) { if (e.getHealth() > 1.0F) e.hurt(e.damageSources().source(DamageTypes.MAGIC, null, null), 1.0F); return true; }
		public boolean shouldApplyEffectTickThisTick(int d, int amp) { int k = 25 >> amp; return k <= 0 || d % k == 0; }
	});
	private static Holder<MobEffect> reg(String id, MobEffectCategory c, int color) { return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(id), new MobEffect(c, color) {}); }
}
