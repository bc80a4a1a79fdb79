// Stand-in for Minecraft: one instance of damage.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type; private final ResourceKey<DamageType> key; private final Entity causingEntity, directEntity;
	public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) { this(type.unwrapKey().orElse(null), type, direct, causing); }
	DamageSource(ResourceKey<DamageType> key, Holder<DamageType> type, Entity direct, Entity causing) { this.type = type; this.key = key; this.directEntity = direct; this.causingEntity = causing; }
	public DamageType type() { return type.value(); }
	public String getMsgId() { return type.value().msgId(); }
	public Entity getEntity() { return causingEntity; }
	public Entity getDirectEntity() { return directEntity; }
	public boolean is(ResourceKey<DamageType> k) { return k.equals(key); }
	/**
	 * Looks only the tag's path up in a fixed table of four tags, unlike Minecraft, which reads
	 * the type's registry tags.
	 */
	public boolean is(TagKey<DamageType> tag) { var s = DamageSources.TAGS.get(tag.location().getPath()); return s != null && s.contains(key); }
	public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
