// Stand-in for the magic mod: the jar block and its block entity.
package com.leclowndu93150.thaumaturge.content.essentia.jar;

import com.leclowndu93150.thaumaturge.registry.TTBlocks;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockJar extends BaseEntityBlock {
    public BlockJar(Properties properties) { super(properties); }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return simpleCodec(BlockJar::new); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new JarEntity(pos, state); }

    public static class JarEntity extends AbstractBlockEntityJar {
        public JarEntity(BlockPos pos, BlockState state) { super(TTBlocks.JAR_ENTITY.get(), pos, state); }
    }
}
