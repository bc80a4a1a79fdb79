// Stand-in for Minecraft: a worn armour piece granting armour attributes.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

/**
 * use is not overridden, so right-clicking does not swap the piece into its equipment slot as it
 * does in Minecraft.
 */
public class ArmorItem extends Item implements Equipable {
	public enum Type {
		HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"), LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");
		private final EquipmentSlot slot; private final String name;
		Type(EquipmentSlot slot, String name) { this.slot = slot; this.name = name; }
		public EquipmentSlot getSlot() { return slot; }
		public String getName() { return name; }
	}
	protected final Type type;
	protected final Holder<ArmorMaterial> material;
	public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties p) { super(p); this.material = material; this.type = type; }
	public Type getType() { return type; }
	public int getDefense() { return material.value().defense().getOrDefault(type, 0); }
	public int getEnchantmentValue() { return material.value().enchantmentValue(); }
	public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }
	public ItemAttributeModifiers modifiers() {
		ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + type.getName());
		EquipmentSlot g = type.getSlot();
		return ItemAttributeModifiers.builder().add(Attributes.ARMOR, new AttributeModifier(id, getDefense(), AttributeModifier.Operation.ADD_VALUE), g)
			.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, material.value().toughness(), AttributeModifier.Operation.ADD_VALUE), g)
			.add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, material.value().knockbackResistance(), AttributeModifier.Operation.ADD_VALUE), g).build();
	}
}
