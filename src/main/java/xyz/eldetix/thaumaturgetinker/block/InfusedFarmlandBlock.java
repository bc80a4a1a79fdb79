/*
 * Defines a farmland variant that also implements EntityBlock, so each placement carries an
 * InfusedFarmlandEntity. It keeps FarmBlock's behaviour with two exceptions. Random ticks are
 * skipped while an InfusedGrainBlock stands above it. A landing entity takes fall damage but never
 * tramples the soil.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedFarmlandEntity;

/**
 * Farmland whose block entity holds the soil aspects that infused grain feeds and mutates from.
 */
public final class InfusedFarmlandBlock extends FarmBlock implements EntityBlock {
    /**
     * simpleCodec discards the decoded properties, because the constructor always copies
     * farmland's.
     */
    public static final MapCodec<InfusedFarmlandBlock> CODEC = simpleCodec(p -> new InfusedFarmlandBlock());

    public InfusedFarmlandBlock() {
        // Copying every farmland property keeps hardness, sound and random ticking the same as
        // vanilla farmland.
        super(ThaumicTinkererModern.blockProps("infused_farmland", BlockBehaviour.Properties.ofFullCopy(Blocks.FARMLAND)));
    }

    @Override protected MapCodec<? extends FarmBlock> codec() { return CODEC; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // InfusedGrainBlock.playerDestroy reads this entity's aspects from the block below the
        // grain and passes it aspects through fertilize.
        return new InfusedFarmlandEntity(pos, state);
    }

    /**
     * Under infused grain the soil is left as it is, so it never dries into dirt and loses its aspects.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // With anything else above, including air or other crops, FarmBlock's own random tick runs
        // unchanged.
        if (!(level.getBlockState(pos.above()).getBlock() instanceof InfusedGrainBlock)) super.randomTick(state, level, pos, random);
    }

    /**
     * A fall only hurts: trampling would turn the soil to dirt and lose its aspects.
     */
    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // This is the same call the base Block.fallOn makes, with a damage multiplier of 1, so the
        // damage matches ordinary ground. FarmBlock's trampling step is never reached.
        entity.causeFallDamage(fallDistance, 1.0F, entity.damageSources().fall());
    }
}
