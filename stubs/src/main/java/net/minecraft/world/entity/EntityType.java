// Stand-in for Minecraft: an entity kind.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	@FunctionalInterface public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
	public static final EntityType<ItemEntity> ITEM = reg("item", ItemEntity::new, 0.25F, 0.25F, false);
	public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = reg("experience_orb", ExperienceOrb::new, 0.5F, 0.5F, false);
	public static final EntityType<Arrow> ARROW = reg("arrow", Arrow::new, 0.5F, 0.5F, false);
	public static final EntityType<EndCrystal> END_CRYSTAL = reg("end_crystal", EndCrystal::new, 2.0F, 2.0F, true);
	public static final EntityType<ArmorStand> ARMOR_STAND = reg("armor_stand", ArmorStand::new, 0.5F, 1.975F, false);
	public static final EntityType<Player> PLAYER = reg("player", null, 0.6F, 1.8F, false);
	/**
	 * Zombie villagers are built as plain Zombie instances here, unlike Minecraft's own
	 * ZombieVillager class.
	 */
	public static final EntityType<Zombie> ZOMBIE = reg("zombie", Zombie::new, 0.6F, 1.95F, false), ZOMBIE_VILLAGER = reg("zombie_villager", Zombie::new, 0.6F, 1.95F, false);
	public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = reg("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F, true);
	public static final EntityType<Creeper> CREEPER = reg("creeper", Creeper::new, 0.6F, 1.7F, false);
	public static final EntityType<EnderMan> ENDERMAN = reg("enderman", EnderMan::new, 0.6F, 2.9F, false);
	public static final EntityType<Cat> CAT = reg("cat", Cat::new, 0.6F, 0.7F, false);
	public static final EntityType<Ocelot> OCELOT = reg("ocelot", Ocelot::new, 0.6F, 0.7F, false);
	static {
		// These monsters are plain Monster instances sharing one 0.6 by 1.8 size here, unlike
		// Minecraft, where each kind has its own class and size.
		for (String id : new String[]{"skeleton", "wither_skeleton", "blaze", "cave_spider", "ghast", "magma_cube", "silverfish", "slime", "spider", "witch"}) EntityType.<Monster>reg(id, (t, l) -> new Monster(t, l) {}, 0.6F, 1.8F, false);
		// These are plain Animal instances sharing one 0.6 by 1.0 size here, unlike Minecraft's
		// per-kind classes and sizes.
		for (String id : new String[]{"cow", "mooshroom", "pig", "bat", "chicken", "horse", "iron_golem", "sheep", "snow_golem", "squid", "villager", "wolf"}) EntityType.<Animal>reg(id, (t, l) -> new Animal(t, l) {}, 0.6F, 1.0F, false);
	}
	private final EntityFactory<T> factory; private final float width, height; private final boolean fireImmune;
	public EntityType(EntityFactory<T> factory, float width, float height, boolean fireImmune) { this.factory = factory; this.width = width; this.height = height; this.fireImmune = fireImmune; }
	private static <T extends Entity> EntityType<T> reg(String id, EntityFactory<T> f, float w, float h, boolean fireImmune) { return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), new EntityType<>(f, w, h, fireImmune)); }
	public T create(Level level) { return factory == null ? null : factory.create(this, level); }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public boolean fireImmune() { return fireImmune; }
	public Component getDescription() { ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this); return Component.translatable("entity." + id.getNamespace() + "." + id.getPath()); }
	public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
