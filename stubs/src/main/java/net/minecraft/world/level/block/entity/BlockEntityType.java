// Stand-in for Minecraft: a kind of block entity: its factory and the blocks it may sit on.
package net.minecraft.world.level.block.entity;

import com.google.common.collect.ImmutableSet;
import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", Builder.of(ChestBlockEntity::new, Blocks.CHEST));
    public static final BlockEntityType<HopperBlockEntity> HOPPER = register("hopper", Builder.of(HopperBlockEntity::new, Blocks.HOPPER));
    public static final BlockEntityType<SpawnerBlockEntity> MOB_SPAWNER = register("mob_spawner", Builder.of(SpawnerBlockEntity::new, Blocks.SPAWNER));
    /**
     * Passes null as the data type, whereas Minecraft first fetches the datafixer type for the id.
     */
    private static <T extends BlockEntity> BlockEntityType<T> register(String id, Builder<T> b) { return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), b.build(null)); }

    @FunctionalInterface public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
    private final BlockEntitySupplier<? extends T> factory; private final Set<Block> validBlocks;
    /**
     * The dataType argument is dropped, whereas Minecraft's constructor stores it.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, com.mojang.datafixers.types.Type<?> dataType) { this.factory = factory; this.validBlocks = validBlocks; }
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory; private final Set<Block> validBlocks;
        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(factory, ImmutableSet.copyOf(blocks)); }
        public BlockEntityType<T> build(com.mojang.datafixers.types.Type<?> type) { return new BlockEntityType<>(factory, validBlocks, type); }
    }
}
