/*
 * Defines an invisible, plank-like block whose collision depends on who touches it. An entity
 * whose feet are at or above the top face stands on it. A lower entity or a sneaking player passes
 * through, and a query with no entity sees no shape. Its block entity holds an optional camouflage
 * state: using a full, model-rendered block item on the block sets it, and using the block with an
 * empty main hand clears it. Both changes run only on the server, while the client just reports
 * success.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.PlatformEntity;

/**
 * Platform. It is solid only for entities standing at or above its top face, so they can walk
 * on it while anything below passes through. Sneaking players fall through. Right-clicking with
 * a full block camouflages it; right-clicking with an empty hand removes the camouflage.
 */
public final class PlatformBlock extends BaseEntityBlock {
    public static final MapCodec<PlatformBlock> CODEC = simpleCodec(p -> new PlatformBlock());

    public PlatformBlock() {
        super(ThaumicTinkererModern.blockProps("platform",
                BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 5.0F)
                        .noOcclusion().isValidSpawn((s, l, p, t) -> false)
                        .isRedstoneConductor((s, l, p) -> false).isSuffocating((s, l, p) -> false)
                        .isViewBlocking((s, l, p) -> false)));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }

    @Override protected RenderShape getRenderShape(final BlockState state) { return RenderShape.INVISIBLE; }

    @Override
    protected VoxelShape getCollisionShape(final BlockState state, final BlockGetter level,
            final BlockPos pos, final CollisionContext context) {
        if (context instanceof EntityCollisionContext entityContext
                && entityContext.getEntity() != null) {
            final Entity entity = entityContext.getEntity();
            if (entity instanceof Player && entity.isShiftKeyDown()) return Shapes.empty();
            // The 1.0E-5 margin absorbs floating-point error for an entity resting on the top
            // face: for a platform at y=64, feet at 64.99999 still get a full block, while feet at
            // 64.5 get none.
            return entity.getY() >= pos.getY() + 1 - 1.0E-5 ? Shapes.block() : Shapes.empty();
        }
        // A context that is not an entity context, or has no entity, always gets an empty shape.
        return Shapes.empty();
    }

    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new PlatformEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(final ItemStack stack, final BlockState state,
            final Level level, final BlockPos pos, final Player player, final InteractionHand hand,
            final BlockHitResult hit) {
        // Non-block items and the platform, transvector and dislocator blocks go to default
        // handling, so they never become a camouflage.
        if (!(stack.getItem() instanceof BlockItem item)
                || item.getBlock() instanceof PlatformBlock
                || item.getBlock() instanceof TransvectorBlock
                || item.getBlock() instanceof DislocatorBlock) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        final BlockState camo = item.getBlock().defaultBlockState();
        // A camouflage must render as a normal model and have a full-cube collision shape at this
        // position; anything else also goes to default handling.
        if (camo.getRenderShape() != RenderShape.MODEL
                || !camo.isCollisionShapeFullBlock(level, pos)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Permission is checked only after the item qualifies, so an unusable item passes instead
        // of failing.
        if (!level.mayInteract(player, pos)) return ItemInteractionResult.FAIL;
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof PlatformEntity tile) {
            tile.camouflage(camo);
        }
        return level.isClientSide() ? ItemInteractionResult.SUCCESS : ItemInteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
            final BlockPos pos, final Player player, final BlockHitResult hit) {
        // The main hand is checked, and only an empty one clears the camouflage; the block entity
        // is changed on the server alone.
        if (!player.getMainHandItem().isEmpty() || !level.mayInteract(player, pos)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof PlatformEntity tile) {
            tile.camouflage(null);
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}
