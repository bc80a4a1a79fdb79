/*
 * Wand focus that lifts a block, with its block entity data, into the focus item and later sets it
 * down elsewhere. onCast ray-traces from the player on the server and passes a block hit to useAt.
 * useAt picks up the hit block when the focus holds nothing, and places beside the hit face when
 * it does. DislocationStorage does the storing and restoring; this class adds permission checks,
 * the NeoForge interact, break and place events, vis payment, orientation toward the player, and
 * writing the changed data back into the focus and wand.
 */
package xyz.eldetix.thaumaturgetinker.focus;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class DislocationFocus extends TinkererFocus {
    public DislocationFocus() {
        super("focus_dislocation");
    }

    @Override public String getSortingHelperBase() { return "DISLOCATION"; }
    @Override public int getFocusColor(ItemStack focus) { return 16757248; }
    @Override public int[] getPossibleUpgradesByRank(ItemStack focus, int rank) { return new int[]{2}; }
    /**
     * The tooltip price is the no-block-entity case of cost; the price actually charged in useAt
     * depends on what is picked up.
     */
    @Override public Map<ResourceKey<IAspect>, Integer> getVisCost(ItemStack focus) { return cost(null); }

    /**
     * Perditio and ordo each cost 500 for a plain block, 2500 for one with a block entity and
     * 10000 for a spawner; terra costs 100, 500 and 5000 for the same cases. Example: a chest
     * costs 2500, 2500 and 500 before any frugal reduction.
     */
    public static Map<ResourceKey<IAspect>, Integer> cost(BlockEntity tile) {
        int order = tile == null ? 500 : tile instanceof SpawnerBlockEntity ? 10000 : 2500;
        int earth = tile == null ? 100 : tile instanceof SpawnerBlockEntity ? 5000 : 500;
        return Map.of(TTAspects.PERDITIO, order, TTAspects.ORDO, order, TTAspects.TERRA, earth);
    }
    /**
     * Gives a copy of the focus's custom data, or a fresh empty tag, so edits reach the item only
     * once they are written back, as useAt does after success.
     */
    public static CompoundTag payload(ItemStack focus) {
        CustomData data = focus.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    @Override
    public InteractionResult onCast(ItemStack wand, Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            // Fluid source blocks count as hits, so a source can be targeted if movable allows it;
            // the cast reports success whether or not useAt acts.
            BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
            if (hit.getType() == HitResult.Type.BLOCK) useAt(wand, player, hit);
        }
        return InteractionResult.SUCCESS;
    }

    public static BlockState orient(BlockState state, Player player, BlockPos pos) {
        Block block = state.getBlock();
        if (block instanceof ChestBlock) {
            // A made-up placement clicking the top face at the block's centre lets the chest
            // compute its own placement state; a null result falls back to the stored state.
            var context = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, new ItemStack(block),
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            BlockState placement = block.getStateForPlacement(context);
            if (placement != null) return placement;
        }
        // Furnaces and ender chests face opposite to the player's horizontal facing, that is,
        // toward the player.
        if (block instanceof AbstractFurnaceBlock || block instanceof EnderChestBlock)
            return state.setValue(HorizontalDirectionalBlock.FACING, player.getDirection().getOpposite());
        if (block instanceof DispenserBlock || block instanceof PistonBaseBlock) {
            Direction facing = player.getDirection().getOpposite();
            // Vertical facing applies only within two blocks horizontally: an eye at 70.6 over a
            // block at y 68 gives 2.6, so UP; a block above eye level gives DOWN.
            if (Math.abs(player.getX() - pos.getX()) < 2.0 && Math.abs(player.getZ() - pos.getZ()) < 2.0) {
                if (player.getEyeY() - pos.getY() > 2.0) facing = Direction.UP;
                else if (pos.getY() > player.getEyeY()) facing = Direction.DOWN;
            }
            state = state.setValue(DirectionalBlock.FACING, facing);
            // Clearing these flags keeps a piston from being placed extended without its head and
            // a dispenser from being left triggered.
            if (state.hasProperty(PistonBaseBlock.EXTENDED)) state = state.setValue(PistonBaseBlock.EXTENDED, false);
            if (state.hasProperty(DispenserBlock.TRIGGERED)) state = state.setValue(DispenserBlock.TRIGGERED, false);
        }
        return state;
    }

    boolean useAt(ItemStack wand, Player player, BlockHitResult hit) {
        if (!(player.level() instanceof ServerLevel level)) return false;
        // A wand yields its mounted focus; any other stack is treated as the focus itself and must
        // be a DislocationFocus.
        ItemStack focus = wand.getItem() instanceof ItemWand itemWand ? itemWand.getFocusStack(wand) : wand;
        if (!(focus.getItem() instanceof DislocationFocus)) return false;
        CompoundTag data = payload(focus);
        BlockPos at = hit.getBlockPos();
        boolean placing = DislocationStorage.available(data);
        // When the focus holds a block, the target is the space beside the clicked face; otherwise
        // it is the clicked block.
        BlockPos target = placing ? at.relative(hit.getDirection()) : at;
        if (!level.isLoaded(at) || !level.isLoaded(target) || !level.mayInteract(player, target)
                || !player.mayUseItemAt(target, hit.getDirection(), wand)) return false;

        // Other handlers can veto through this event; the hand is found by comparing the wand with
        // the off-hand stack by identity.
        var interact = new PlayerInteractEvent.RightClickBlock(player,
                player.getOffhandItem() == wand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, at, hit);
        NeoForge.EVENT_BUS.post(interact);
        if (interact.isCanceled() || interact.getUseItem() == TriState.FALSE) return false;

        // The sound is read before the world changes, because after a pickup the target is air.
        var pickupSound = level.getBlockState(target).getSoundType(level, target, player).getBreakSound();
        if (placing) {
            // The snapshot is taken before placement. The accept callback runs once the block is
            // set and fires the place event. If the event is cancelled, DislocationStorage
            // restores the previous block.
            var snapshot = BlockSnapshot.create(level.dimension(), level, target);
            if (!DislocationStorage.place(level, target, data, () -> {
                var event = new BlockEvent.EntityPlaceEvent(snapshot, level.getBlockState(at), player);
                NeoForge.EVENT_BUS.post(event);
                return !event.isCanceled();
            }, state -> orient(state, player, target),
                    state -> state.getBlock().setPlacedBy(level, target, state, player, wand))) return false;
        } else {
            // Only a pickup charges vis, and only after the break event passes.
            if (!DislocationStorage.movable(level, target)) return false;
            var event = new BlockEvent.BreakEvent(level, target, level.getBlockState(target), player);
            NeoForge.EVENT_BUS.post(event);
            if (event.isCanceled()) return false;
            if (!consumeVisCost(wand, player, applyFrugal(cost(level.getBlockEntity(target)),
                    hasFrugal(focus))) || !DislocationStorage.pickup(level, target, data)) return false;
        }

        // payload returned a copy, so the changed data is stored on the focus and the focus is set
        // back into the wand.
        focus.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        if (wand.getItem() instanceof ItemWand itemWand) itemWand.setFocus(wand, focus);
        // Eight bursts of three portal particles at random points in the target block, raised 0.65
        // when placing.
        for (int i = 0; i < 8; i++) {
            double x = target.getX() + level.getRandom().nextFloat();
            double y = target.getY() + level.getRandom().nextFloat() + (placing ? 0.65 : 0.0);
            double z = target.getZ() + level.getRandom().nextFloat();
            level.sendParticles(ParticleTypes.PORTAL, x, y, z, 3, 0.1, 0.1, 0.1, 0.05);
        }
        if (!placing) level.playSound(null, target, pickupSound, SoundSource.BLOCKS, 1.0f, 1.0f);
        level.playSound(null, target, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.5f, 1.0f);
        return true;
    }
}
