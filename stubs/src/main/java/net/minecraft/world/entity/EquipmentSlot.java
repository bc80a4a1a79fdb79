// Stand-in for Minecraft: hand and armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	/**
	 * Lacks Minecraft's BODY slot for animal armour.
	 */
	MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.HUMANOID_ARMOR, 0), LEGS(Type.HUMANOID_ARMOR, 1), CHEST(Type.HUMANOID_ARMOR, 2), HEAD(Type.HUMANOID_ARMOR, 3);
	public enum Type { HAND, HUMANOID_ARMOR }
	private final Type type; private final int index;
	EquipmentSlot(Type t, int i) { type = t; index = i; }
	public Type getType() { return type; }
	public int getIndex() { return index; }
	public boolean isArmor() { return type == Type.HUMANOID_ARMOR; }
}
