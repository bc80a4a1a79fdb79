/*
 * Defines a block that registers itself through static fields: the block, its block item and its
 * block-entity type, all via KamiRegistries. Only the client gets a ticker, and it forwards each
 * gate to the replaceable CLIENT_TICKER hook. Using a sky pearl stops the default interaction. Any
 * other item, or an empty hand, reaches useWithoutItem, which opens WarpGateMenu on the server.
 * The gate's contents drop when a different block replaces it.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.registries.DeferredBlock;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;
import xyz.eldetix.thaumaturgetinker.menu.WarpGateMenu;

/** Warp gate: a click opens its pearl menu; on the client its ticker runs CLIENT_TICKER. */
public final class WarpGateBlock extends BaseEntityBlock {
    /**
     * simpleCodec discards the decoded properties, because the constructor always builds its own.
     */
    public static final MapCodec<WarpGateBlock> CODEC = simpleCodec(p -> new WarpGateBlock());
    /**
     * Registration is deferred, so the constructor runs when the registry fires, not when this
     * class loads.
     */
    public static final DeferredBlock<WarpGateBlock> BLOCK = KamiRegistries.BLOCKS.register("warp_gate", WarpGateBlock::new);
    static { KamiRegistries.ITEMS.registerSimpleBlockItem(BLOCK); }
    /**
     * BLOCK.get() is called inside the supplier, so it resolves only when the entity type is
     * built, after the block exists. build(null) gives no data-fixer type.
     */
    public static final Supplier<BlockEntityType<WarpGateEntity>> ENTITY = KamiRegistries.ENTITIES.register("warp_gate",
            () -> BlockEntityType.Builder.of(WarpGateEntity::new, BLOCK.get()).build(null));
    /** No-op until the client sets it. */
    public static Consumer<WarpGateEntity> CLIENT_TICKER = gate -> {
    };

    public WarpGateBlock() {
        // Hardness 3 and blast resistance 10, registered under the same warp_gate id as BLOCK.
        super(ThaumicTinkererModern.blockProps("warp_gate", BlockBehaviour.Properties.of().strength(3.0F, 10.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The class created here matches the ENTITY type that the ticker is checked against.
        return new WarpGateEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The server gets a null ticker. On the client, the lambda reads CLIENT_TICKER on every
        // tick, so a value assigned later takes effect without rebuilding the ticker.
        return level.isClientSide()
                ? createTickerHelper(type, ENTITY.get(), (l, p, s, gate) -> CLIENT_TICKER.accept(gate)) : null;
    }

    /** A sky pearl in hand is attuned to the gate (SkyPearl.useOn) rather than opening the menu. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // SKIP_DEFAULT stops useWithoutItem from running for the pearl. Other stacks take the base
        // result, which passes on to useWithoutItem and the menu.
        return stack.is(SkyPearl.ITEM.get()) ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                : super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client, a non-server player or a missing WarpGateEntity opens nothing, but the click
        // still reports as handled.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof WarpGateEntity gate) {
            serverPlayer.openMenu(new SimpleMenuProvider((id, inv, p) -> new WarpGateMenu(id, inv, gate),
                    Component.translatable(getDescriptionId())), buf -> buf.writeBlockPos(pos));
        }
        // This gives the same pair as sidedSuccess: SUCCESS on the client and CONSUME on the
        // server.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState now, boolean moved) {
        // Drops happen only when the block itself changes, and before super removes the block
        // entity.
        if (!state.is(now.getBlock()) && level.getBlockEntity(pos) instanceof WarpGateEntity gate) {
            gate.dropContents(level, pos);
        }
        super.onRemove(state, level, pos, now, moved);
    }
}
