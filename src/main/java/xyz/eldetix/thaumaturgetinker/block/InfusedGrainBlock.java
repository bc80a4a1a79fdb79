/*
 * Defines a crop that only stays on InfusedFarmlandBlock and holds an InfusedGrainEntity. It adds
 * an ASPECT state value to CropBlock's age. Random ticks go only to InfusedGrainEntity.tick, and
 * bone meal is refused, so CropBlock never grows the crop by itself. The block's own loot table is
 * turned off. When a player breaks it, the server asks InfusedCropHarvest for the drops, passing
 * the grain's data, its age and the soil entity below. Aspects are routed back into the soil, and
 * InfusedCropLoot supplies the per-aspect rolls.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedFarmlandEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedGrainEntity;
import xyz.eldetix.thaumaturgetinker.potion.InfusedCropHarvest;
import xyz.eldetix.thaumaturgetinker.potion.InfusedCropLoot;

/**
 * Infused grain: grows and trades tendencies through its block entity on random ticks, and drops
 * the infused harvest when broken.
 */
public final class InfusedGrainBlock extends CropBlock implements EntityBlock {
    /**
     * simpleCodec discards the decoded properties, because the constructor always copies wheat's.
     */
    public static final MapCodec<InfusedGrainBlock> CODEC = simpleCodec(p -> new InfusedGrainBlock());
    /**
     * 0 without a main aspect, 1 to 6 for the primals in TTAspects.PRIMALS order, 7 for a compound.
     */
    public static final IntegerProperty ASPECT = IntegerProperty.create("aspect", 0, 7);

    public InfusedGrainBlock() {
        // noLootTable leaves playerDestroy as the only source of drops.
        super(ThaumicTinkererModern.blockProps("infused_grain", BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT).noLootTable()));
    }

    /**
     * Examples: a null aspect gives 0, the third entry of PRIMALS gives 3, and an aspect not in
     * PRIMALS gives 7. Adding 1 keeps 0 free for "no aspect". The results fit the ASPECT range
     * while PRIMALS holds at most six entries.
     */
    public static int texture(ResourceKey<IAspect> aspect) {
        return aspect == null ? 0 : TTAspects.PRIMALS.contains(aspect) ? TTAspects.PRIMALS.indexOf(aspect) + 1 : 7;
    }

    @Override protected MapCodec<? extends CropBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call must come first so CropBlock's age property is registered. getAge and the
        // crop states depend on it.
        super.createBlockStateDefinition(builder);
        builder.add(ASPECT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new entity is created for each grain block. randomTick and playerDestroy both look it
        // up by position.
        return new InfusedGrainEntity(pos, state);
    }

    /**
     * BushBlock's survival check uses this test on the block below. Grain on any other soil fails
     * to place, or breaks when the soil below changes.
     */
    @Override protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.getBlock() instanceof InfusedFarmlandBlock; }

    /** Ripe grain still trades tendencies, so it keeps ticking. */
    @Override protected boolean isRandomlyTicking(BlockState state) { return true; }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // This replaces CropBlock's growth tick completely. Age changes only through
        // InfusedGrainEntity.tick, and nothing happens if the entity is missing.
        if (level.getBlockEntity(pos) instanceof InfusedGrainEntity grain) InfusedGrainEntity.tick(level, pos, state, grain);
    }

    /**
     * Returning false stops bone meal from skipping the entity's tick logic.
     */
    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return false; }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity be, ItemStack tool) {
        // The super call runs the normal break handling first. With no loot table, it produces no
        // items of its own.
        super.playerDestroy(level, player, pos, state, be, tool);
        // Only the server produces drops, and only when the removed block entity really was an
        // InfusedGrainEntity.
        if (!(level instanceof ServerLevel server) || !(be instanceof InfusedGrainEntity grain)) return;
        // If the block below is no longer infused farmland, null aspects are passed and the
        // fertilize callback does nothing.
        InfusedFarmlandEntity farmland = level.getBlockEntity(pos.below()) instanceof InfusedFarmlandEntity soil ? soil : null;
        // The first callback hands an aspect to the soil's fertilize method. The second rolls the
        // server's InfusedCropLoot table for an aspect. Every returned stack pops out at the
        // grain's position.
        for (ItemStack drop : InfusedCropHarvest.collect(level.registryAccess(), grain.data(), getAge(state),
                farmland == null ? null : farmland.aspects(), level.getRandom(),
                aspect -> { if (farmland != null) farmland.fertilize(aspect); },
                aspect -> InfusedCropLoot.get(server).roll(aspect, level.getRandom())))
            popResource(level, pos, drop);
    }
}
