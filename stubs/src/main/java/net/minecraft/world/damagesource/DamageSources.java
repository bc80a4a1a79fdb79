// Stand-in for Minecraft: makes damage sources of the vanilla types.
package net.minecraft.world.damagesource;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import static net.minecraft.world.damagesource.DamageTypes.*;

public class DamageSources {
	static final Map<String, Set<ResourceKey<DamageType>>> TAGS = Map.of("is_explosion", Set.of(EXPLOSION), "is_fire", Set.of(IN_FIRE, ON_FIRE, LAVA),
		"bypasses_armor", Set.of(ON_FIRE, FALL, FELL_OUT_OF_WORLD, MAGIC, GENERIC_KILL), "bypasses_invulnerability", Set.of(FELL_OUT_OF_WORLD, GENERIC_KILL));
	private final Map<ResourceKey<DamageType>, Holder<DamageType>> types = new HashMap<>();
	public DamageSources(RegistryAccess access) {}
	/**
	 * Builds each type on first use, with the key's path as message id and exhaustion 0.1,
	 * ignoring the registry access, unlike Minecraft.
	 */
	public DamageSource source(ResourceKey<DamageType> k, Entity direct, Entity causing) { return new DamageSource(k, types.computeIfAbsent(k, x -> Holder.direct(new DamageType(x.location().getPath(), 0.1F))), direct, causing); }
	public DamageSource inFire() { return source(IN_FIRE, null, null); }
	public DamageSource onFire() { return source(ON_FIRE, null, null); }
	public DamageSource lava() { return source(LAVA, null, null); }
	public DamageSource fall() { return source(FALL, null, null); }
	public DamageSource playerAttack(Player p) { return source(PLAYER_ATTACK, p, p); }
	public DamageSource arrow(Entity arrow, Entity owner) { return source(ARROW, arrow, owner); }
	public DamageSource thorns(Entity e) { return source(THORNS, e, e); }
	public DamageSource explosion(Entity direct, Entity causing) { return source(EXPLOSION, direct, causing); }
}
