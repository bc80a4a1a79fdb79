// Stand-in for the magic mod: resolves aspect keys to registry holders, through a level's or a provider's registries.
package com.leclowndu93150.thaumaturge.api.aspect;

import com.leclowndu93150.thaumaturge.registry.TTRegistries;
import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

public final class Aspects {
    public static final Codec<Holder<IAspect>> HOLDER_CODEC = ResourceLocation.CODEC.xmap(Aspects::holder, h -> h.unwrapKey().orElseThrow().location());

    public static Holder<IAspect> resolve(Level level, ResourceKey<IAspect> key) { return resolve(level.registryAccess(), key); }
    public static Holder<IAspect> resolve(HolderLookup.Provider registries, ResourceKey<IAspect> key) {
        return key == null ? null : registries.lookup(IAspect.REGISTRY_KEY).flatMap(l -> l.get(key)).orElse(null);
    }
    public static Holder<IAspect> holder(ResourceLocation id) { return TTRegistries.ASPECTS.getHolder(ResourceKey.create(IAspect.REGISTRY_KEY, id)).orElseThrow(); }
}
