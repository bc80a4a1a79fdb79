/*
 * Defines one class for both magnets, with the mobs flag stored by the codec so the variant
 * survives decoding. PULLING lives in the block state and starts as true. On the server, a normal
 * click on the mob magnet opens MagnetMenu. Any other click flips PULLING with a full block
 * update. The shared MagnetEntity ticks only on the server, and its contents drop when a different
 * block replaces the magnet.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.MagnetEntity;
import xyz.eldetix.thaumaturgetinker.menu.MagnetMenu;

/**
 * Item magnet (mobs false) or mob magnet (mobs true). A click switches PULLING; on the mob magnet a
 * click opens the filter menu and a sneaking click switches PULLING.
 */
public final class MagnetBlock extends BaseEntityBlock {
    /**
     * A record codec is used instead of simpleCodec because the constructor needs the flag. The
     * "mobs" field is read back through the public field.
     */
    public static final MapCodec<MagnetBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.BOOL.fieldOf("mobs").forGetter(b -> b.mobs)).apply(i, MagnetBlock::new));
    /**
     * PULLING is flipped only by the click handler in this class.
     */
    public static final BooleanProperty PULLING = BooleanProperty.create("pulling");

    /**
     * This field is read by the codec getter and decides which click does what.
     */
    public final boolean mobs;

    public MagnetBlock(boolean mobs) {
        // Both variants have hardness 3 and resistance 10 and differ only in registry id.
        super(ThaumicTinkererModern.blockProps(mobs ? "mob_magnet" : "magnet",
                BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
        this.mobs = mobs;
        // This replaces the base default state, so a freshly placed magnet starts pulling.
        registerDefaultState(stateDefinition.any().setValue(PULLING, true));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PULLING);
    }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Both variants create the same MagnetEntity class.
        return new MagnetEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets a null ticker, so MagnetEntity.tick runs only on the server.
        return level.isClientSide() ? null
                : createTickerHelper(type, ThaumicTinkererModern.MAGNET_ENTITY.get(), MagnetEntity::tick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu branch is taken only for a non-sneaking player on the mob magnet. A sneaking
        // player there, and every click on the item magnet, falls to the toggle branch.
        if (mobs && !player.isShiftKeyDown()) {
            // The client reaches this branch too, but does nothing. Without a MagnetEntity, no
            // menu opens.
            if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof MagnetEntity tile) {
                serverPlayer.openMenu(new SimpleMenuProvider((id, inv, p) -> new MagnetMenu(id, inv, tile),
                        Component.translatable(getDescriptionId())), buf -> buf.writeBlockPos(pos));
            }
        } else if (!level.isClientSide()) {
            // Example: a pulling magnet becomes non-pulling. UPDATE_ALL notifies neighbours and
            // sends the new state to clients. The toggle runs only on the server so the state
            // changes once per click.
            level.setBlock(pos, state.setValue(PULLING, !state.getValue(PULLING)), Block.UPDATE_ALL);
        }
        // The client gets SUCCESS and the server gets CONSUME, whichever branch ran.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        // Drops happen only when the block itself changes, and before super removes the block
        // entity.
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof MagnetEntity tile) {
            tile.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, now, moved);
    }
}
