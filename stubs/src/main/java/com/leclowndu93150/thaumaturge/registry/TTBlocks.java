// Stand-in for the magic mod: its blocks and block entity types.
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.content.essentia.jar.BlockJar;
import com.leclowndu93150.thaumaturge.content.essentia.tube.BlockEssentiaTransport;
import com.leclowndu93150.thaumaturge.content.infusion.BlockEntityPedestal;
import com.leclowndu93150.thaumaturge.content.misc.nitor.BlockNitor;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.*;

public final class TTBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("thaumaturge");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "thaumaturge");
    public static final DeferredBlock<Block> OBSIDIAN_TOTEM = BLOCKS.register("obsidian_totem", () -> new Block(Properties.of().strength(50f, 1200f)));
    public static final DeferredBlock<Block> HOLE = BLOCKS.register("hole", () -> new Block(Properties.of().strength(-1f, 3600000f).noLootTable()));
    public static final DeferredBlock<BlockJar> JAR = BLOCKS.register("jar", () -> new BlockJar(Properties.of().strength(0.3f).noOcclusion()));
    public static final DeferredBlock<BlockEntityPedestal.PedestalBlock> PEDESTAL = BLOCKS.register("pedestal", () -> new BlockEntityPedestal.PedestalBlock(Properties.of().strength(2f)));
    public static final DeferredBlock<BlockEssentiaTransport> TUBE = BLOCKS.register("tube", () -> new BlockEssentiaTransport(Properties.of().strength(0.5f).noOcclusion()));
    public static final Map<DyeColor, DeferredBlock<BlockNitor>> NITORS = new EnumMap<>(DyeColor.class);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockJar.JarEntity>> JAR_ENTITY = BLOCK_ENTITIES.register("jar",
            () -> BlockEntityType.Builder.of(BlockJar.JarEntity::new, JAR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BlockEntityPedestal>> PEDESTAL_ENTITY = BLOCK_ENTITIES.register("pedestal",
            () -> BlockEntityType.Builder.of(BlockEntityPedestal::new, PEDESTAL.get()).build(null));

    static {
        for (DyeColor c : DyeColor.values()) NITORS.put(c, BLOCKS.register("nitor_" + c.getName(), () -> new BlockNitor(Properties.of().strength(0.1f).lightLevel(s -> 15).noCollission())));
    }
}
