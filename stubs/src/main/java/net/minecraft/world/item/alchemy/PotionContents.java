// Stand-in for Minecraft: a stack's potion.
package net.minecraft.world.item.alchemy;

import java.util.*;
import java.util.function.Consumer;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
	public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
	/**
	 * This codec drops custom effects, which Minecraft encodes as custom_effects.
	 */
	public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(i -> i.group(BuiltInRegistries.POTION.holderByNameCodec().optionalFieldOf("potion").forGetter(PotionContents::potion),
		Codec.INT.optionalFieldOf("custom_color").forGetter(PotionContents::customColor)).apply(i, (p, c) -> new PotionContents(p, c, List.of())));
	public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), Optional.empty(), List.of()); }
	public boolean is(Holder<Potion> p) { return potion.isPresent() && potion.get().value() == p.value(); }
	public void forEachEffect(Consumer<MobEffectInstance> f) { potion.ifPresent(p -> p.value().getEffects().forEach(e -> f.accept(new MobEffectInstance(e)))); customEffects.forEach(e -> f.accept(new MobEffectInstance(e))); }
	/**
	 * Ignores the potion's own effects and blends nothing, whereas Minecraft mixes the colours of
	 * all effects.
	 */
	public int getColor() { return customColor.orElse(customEffects.isEmpty() ? 0x385DC6 : customEffects.get(0).getEffect().value().getColor()); }
}
