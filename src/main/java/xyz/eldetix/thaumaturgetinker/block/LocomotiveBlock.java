/*
 * Defines one class for two blocks, chosen by the relay flag. The flag selects the registry id,
 * the codec and the block-entity class. The relay's entity ticks on both sides, while the
 * locomotive's entity ticks only on the server.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.LocomotiveEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.LocomotiveRelayEntity;

/** The locomotive, or (relay true) a locomotive relay: the two ends of its track. */
public final class LocomotiveBlock extends BaseEntityBlock {
    /**
     * Each variant needs its own codec so that decoding rebuilds the same variant. A single codec
     * would always rebuild one fixed variant.
     */
    public static final MapCodec<LocomotiveBlock> CODEC = simpleCodec(p -> new LocomotiveBlock(false));
    public static final MapCodec<LocomotiveBlock> RELAY_CODEC = simpleCodec(p -> new LocomotiveBlock(true));
    /**
     * This flag is fixed at construction and chooses every variant-specific value below.
     */
    private final boolean relay;

    public LocomotiveBlock(boolean relay) {
        // The two variants share hardness 3 and resistance 10 and differ only in registry id.
        super(ThaumicTinkererModern.blockProps(relay ? "locomotive_relay" : "locomotive",
                BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
        this.relay = relay;
    }

    /**
     * codec() must return the codec matching this instance's flag.
     */
    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return relay ? RELAY_CODEC : CODEC; }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block-entity class follows the flag, so each ticker's type check below matches only
        // its own variant.
        return relay ? new LocomotiveRelayEntity(pos, state) : new LocomotiveEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The relay ticks on both sides (the client draws its beam); the locomotive moves on the server.
        if (relay) return createTickerHelper(type, ThaumicTinkererModern.LOCOMOTIVE_RELAY_ENTITY.get(), LocomotiveRelayEntity::tick);
        // For the locomotive, the client gets a null ticker.
        return level.isClientSide() ? null : createTickerHelper(type, ThaumicTinkererModern.LOCOMOTIVE_ENTITY.get(), LocomotiveEntity::tick);
    }
}
