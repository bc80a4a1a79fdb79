/*
 * Item form of a gas block. Using it places the supplied GasBlock with POWER 4 in the block above
 * the player's feet. It then uses up one item unless the player is in creative mode.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.GasBlock;
import xyz.eldetix.thaumaturgetinker.block.NitorLightBlock;

public final class GasItem extends Item {

    /**
     * The block is fetched with get() only at the moment of placing.
     */
    private final Supplier<GasBlock> gas;

    public GasItem(String id, Supplier<GasBlock> gas) {
        super(ThaumicTinkererModern.itemProps(id));
        this.gas = gas;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack item = player.getItemInHand(hand);
        // blockPosition is the block at the player's feet, so one above is head height.
        BlockPos pos = player.blockPosition().above();
        if (!player.mayUseItemAt(pos, Direction.UP, item)) {
            return InteractionResultHolder.fail(item);
        }

        BlockState state = level.getBlockState(pos);
        // Only air, existing gas or a NitorLightBlock can be replaced, so gas can overwrite gas or
        // a nitor light but nothing solid.
        if (!state.isAir() && !(state.getBlock() instanceof GasBlock) && !(state.getBlock() instanceof NitorLightBlock)) {
            return InteractionResultHolder.fail(item);
        }

        if (!level.isClientSide()) {
            // UPDATE_CLIENTS sends the change to clients without the neighbour-update flag.
            level.setBlock(pos, gas.get().defaultBlockState().setValue(GasBlock.POWER, 4), Block.UPDATE_CLIENTS);
            if (!player.getAbilities().instabuild) {
                item.shrink(1);
            }
            level.playSound(null, player.blockPosition(), SoundEvents.BOTTLE_EMPTY, SoundSource.PLAYERS, 0.5f, 0.5f);
        }
        // sidedSuccess gives the client SUCCESS and the server CONSUME for the same outcome.
        return InteractionResultHolder.sidedSuccess(item, level.isClientSide());
    }
}
