// Stand-in for the magic mod: its block tags.
package com.leclowndu93150.thaumaturge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class TTBlockTags {
    public static final TagKey<Block> PORTABLE_HOLE_BLACKLIST = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("thaumaturge", "portable_hole_blacklist"));
}
