// Stand-in for Minecraft: a numeric entity property.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
	final double defaultValue, min, max;
	/**
	 * descriptionId is dropped here; vanilla keeps it.
	 */
	protected Attribute(String descriptionId, double defaultValue, double min, double max) { this.defaultValue = defaultValue; this.min = min; this.max = max; }
}
