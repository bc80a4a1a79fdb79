// Stand-in for Minecraft: block tag keys the code names (contents come from data/*/tags/block/).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public interface BlockTags {
  TagKey<Block> LOGS = create("logs");
  TagKey<Block> LEAVES = create("leaves");
  TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe");
  TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
  TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel");
  TagKey<Block> MINEABLE_WITH_HOE = create("mineable/hoe");
  TagKey<Block> SWORD_EFFICIENT = create("sword_efficient");
  TagKey<Block> INCORRECT_FOR_WOODEN_TOOL = create("incorrect_for_wooden_tool");
  TagKey<Block> INCORRECT_FOR_STONE_TOOL = create("incorrect_for_stone_tool");
  TagKey<Block> INCORRECT_FOR_IRON_TOOL = create("incorrect_for_iron_tool");
  TagKey<Block> INCORRECT_FOR_GOLD_TOOL = create("incorrect_for_gold_tool");
  TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = create("incorrect_for_diamond_tool");
  TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = create("incorrect_for_netherite_tool");
  private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)); }
  static TagKey<Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }
}
