// Stand-in for Minecraft: an entity's value of one attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
	private final Attribute attribute; private double baseValue;
	private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
	/**
	 * Takes no change callback, unlike vanilla's constructor, so modifier changes are never
	 * reported to an attribute map.
	 */
	public AttributeInstance(Holder<Attribute> a) { attribute = a.value(); baseValue = attribute.defaultValue; }
	public double getBaseValue() { return baseValue; }
	public void setBaseValue(double v) { baseValue = v; }
	public void addOrUpdateTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); }
	public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }
	public double getValue() {
		double v = baseValue;
		for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) v += m.amount();
		double r = v;
		for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) r += v * m.amount();
		for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) r *= 1.0 + m.amount();
		return Double.isNaN(r) ? attribute.min : Math.max(attribute.min, Math.min(attribute.max, r));
	}
}
