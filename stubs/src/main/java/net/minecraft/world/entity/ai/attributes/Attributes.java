// Stand-in for Minecraft: the vanilla attributes the host and the add-on use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
	/**
	 * Only some of vanilla's attributes are registered here; others, such as LUCK, are absent.
	 */
	public static final Holder<Attribute> ARMOR = reg("generic.armor", 0, 0, 30), ARMOR_TOUGHNESS = reg("generic.armor_toughness", 0, 0, 20),
		ATTACK_DAMAGE = reg("generic.attack_damage", 2, 0, 2048), ATTACK_SPEED = reg("generic.attack_speed", 4, 0, 1024),
		BLOCK_INTERACTION_RANGE = reg("player.block_interaction_range", 4.5, 0, 64), FOLLOW_RANGE = reg("generic.follow_range", 32, 0, 2048),
		GRAVITY = reg("generic.gravity", 0.08, -1, 1), JUMP_STRENGTH = reg("generic.jump_strength", 0.42, 0, 32), KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance", 0, 0, 1),
		MAX_HEALTH = reg("generic.max_health", 20, 1, 1024), MOVEMENT_SPEED = reg("generic.movement_speed", 0.7, 0, 1024), STEP_HEIGHT = reg("generic.step_height", 0.6, 0, 10);
	private static Holder<Attribute> reg(String id, double def, double min, double max) { return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(id), new Attribute(id, def, min, max)); }
}
