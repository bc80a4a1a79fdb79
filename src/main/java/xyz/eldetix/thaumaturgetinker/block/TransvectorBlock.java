/*
 * Defines an invisible, iron-like block that forwards use, redstone and comparator queries to the
 * position its block entity resolves as a target. Each forwarding call adds this position to a
 * per-thread set for the length of the call. linkedTarget refuses a position already in that set,
 * so a chain of transvectors that loops back stops instead of recursing forever. Connector use is
 * never forwarded, a qualifying block item sets a camouflage, and an empty main hand clears an
 * existing camouflage before any forwarding is tried.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.TransvectorEntity;
import xyz.eldetix.thaumaturgetinker.item.ConnectorItem;

/**
 * Transvector block. Right-clicks and redstone and comparator output are forwarded to its
 * linked target; the Connector item gets the default interaction, and full blocks camouflage it.
 */
public final class TransvectorBlock extends BaseEntityBlock {
    public static final MapCodec<TransvectorBlock> CODEC = simpleCodec(p -> new TransvectorBlock());
    /**
     * ThreadLocal keeps one set per thread, so queries on different threads never see each other's
     * entries.
     */
    private static final ThreadLocal<Set<BlockPos>> VISITING =
            ThreadLocal.withInitial(HashSet::new);

    public TransvectorBlock() {
        super(ThaumicTinkererModern.blockProps("transvector_interface",
                BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(3.0F, 10.0F)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override protected RenderShape getRenderShape(final BlockState state) { return RenderShape.INVISIBLE; }

    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new TransvectorEntity(pos, state);
    }

    private static BlockPos linkedTarget(final BlockGetter level, final BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof TransvectorEntity tile)) return null;
        final BlockPos target = tile.resolveTarget();
        // Example: A links to B and B links back to A. A's call adds A and asks B, and B adds B
        // and asks A. A's lookup now finds A in the set and returns null, so the chain ends with 0
        // or PASS.
        return target == null || VISITING.get().contains(pos) ? null : target;
    }

    private static BlockHitResult retargetHit(final BlockPos target, final BlockHitResult hit) {
        // The new hit points at the target's center but keeps the clicked face and inside flag, so
        // the target sees the same side being used.
        return new BlockHitResult(Vec3.atCenterOf(target), hit.getDirection(), target, hit.isInside());
    }

    @Override
    protected ItemInteractionResult useItemOn(final ItemStack stack, final BlockState state,
            final Level level, final BlockPos pos, final Player player, final InteractionHand hand,
            final BlockHitResult hit) {
        if (stack.getItem() instanceof ConnectorItem) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (stack.getItem() instanceof BlockItem item
                && !(item.getBlock() instanceof TransvectorBlock)) {
            final BlockState camo = item.getBlock().defaultBlockState();
            // Camouflage also needs a block with no block entity of its own; a block item that
            // fails any test is not rejected but forwarded to the target like any other item.
            if (camo.getRenderShape() == RenderShape.MODEL && !camo.hasBlockEntity()
                    && camo.isCollisionShapeFullBlock(level, pos)) {
                if (!level.mayInteract(player, pos)) return ItemInteractionResult.FAIL;
                if (!level.isClientSide() && level.getBlockEntity(pos) instanceof TransvectorEntity tile) {
                    tile.camouflage(camo);
                }
                return level.isClientSide() ? ItemInteractionResult.SUCCESS : ItemInteractionResult.CONSUME;
            }
        }
        final BlockPos target = linkedTarget(level, pos);
        // Forwarding also needs permission at the target; without it, or without a target, default
        // interaction runs on the transvector itself.
        if (target == null || !level.mayInteract(player, target)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        VISITING.get().add(pos);
        try {
            return level.getBlockState(target).useItemOn(stack, level, player, hand, retargetHit(target, hit));
        } finally {
            VISITING.get().remove(pos);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
            final BlockPos pos, final Player player, final BlockHitResult hit) {
        if (!level.mayInteract(player, pos)) return InteractionResult.PASS;
        // An empty main hand with a camouflage set clears the camouflage and forwards nothing; a
        // transvector without a camouflage forwards the empty-hand click instead.
        if (player.getMainHandItem().isEmpty()
                && level.getBlockEntity(pos) instanceof TransvectorEntity tile
                && tile.camouflage() != null) {
            if (!level.isClientSide()) tile.camouflage(null);
            return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
        final BlockPos target = linkedTarget(level, pos);
        if (target == null || !level.mayInteract(player, target)) return InteractionResult.PASS;
        VISITING.get().add(pos);
        try {
            return level.getBlockState(target).useWithoutItem(level, player, retargetHit(target, hit));
        } finally {
            VISITING.get().remove(pos);
        }
    }

    /**
     * Always reported as a source so neighbours query getSignal and getDirectSignal, which return
     * 0 when there is no usable target.
     */
    @Override protected boolean isSignalSource(final BlockState state) { return true; }

    @Override
    protected int getSignal(final BlockState state, final BlockGetter level, final BlockPos pos,
            final Direction direction) {
        final BlockPos target = linkedTarget(level, pos);
        if (target == null) return 0;
        VISITING.get().add(pos);
        try {
            // The queried direction is passed on unchanged, with the target's own position, so the
            // target answers for the same side.
            return level.getBlockState(target).getSignal(level, target, direction);
        } finally {
            VISITING.get().remove(pos);
        }
    }

    @Override
    protected int getDirectSignal(final BlockState state, final BlockGetter level, final BlockPos pos,
            final Direction direction) {
        final BlockPos target = linkedTarget(level, pos);
        if (target == null) return 0;
        VISITING.get().add(pos);
        try {
            return level.getBlockState(target).getDirectSignal(level, target, direction);
        } finally {
            VISITING.get().remove(pos);
        }
    }

    @Override protected boolean hasAnalogOutputSignal(final BlockState state) { return true; }

    @Override
    protected int getAnalogOutputSignal(final BlockState state, final Level level, final BlockPos pos) {
        final BlockPos target = linkedTarget(level, pos);
        if (target == null) return 0;
        VISITING.get().add(pos);
        try {
            final BlockState targetState = level.getBlockState(target);
            // A target without comparator output gives 0 rather than being asked for a value.
            return targetState.hasAnalogOutputSignal() ? targetState.getAnalogOutputSignal(level, target) : 0;
        } finally {
            VISITING.get().remove(pos);
        }
    }
}
