// Stand-in for Minecraft: attribute modifiers a stack grants per equipment slot group.
package net.minecraft.world.item.component;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
	public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);
	public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlot slot) {}
	public static Builder builder() { return new Builder(); }
	/**
	 * Matches one exact slot, whereas Minecraft stores slot groups such as any, hand or armor that
	 * each cover several slots.
	 */
	public void forEach(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> f) { for (Entry e : modifiers) if (e.slot == slot) f.accept(e.attribute, e.modifier); }
	public static class Builder {
		private final List<Entry> entries = new ArrayList<>();
		public Builder add(Holder<Attribute> a, AttributeModifier m, EquipmentSlot g) { entries.add(new Entry(a, m, g)); return this; }
		public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(entries), true); }
	}
}
