/*
 * Defines a rare, always-glinting seed item that carries InfusedSeedData, a main aspect plus a map
 * of aspect tendencies, and plants it as infused grain. stack() builds a seed with only a main
 * aspect. The tooltip reads the same data back. useOn checks the clicked farmland, turns it into
 * infused farmland, places the grain above it, then copies the seed's data into the grain's block
 * entity before using up one seed.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.InfusedFarmlandBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedGrainEntity;
import xyz.eldetix.thaumaturgetinker.potion.InfusedSeedData;

public final class InfusedSeedsItem extends Item {
    public InfusedSeedsItem() {
        super(ThaumicTinkererModern.itemProps("infused_seeds", new Properties().rarity(Rarity.RARE)));
    }

    /**
     * The tendency map is empty, so a seed built here shows only its main aspect line in the
     * tooltip.
     */
    public static ItemStack stack(ResourceKey<IAspect> aspect) {
        ItemStack stack = new ItemStack(ThaumicTinkererModern.INFUSED_SEEDS.get());
        new InfusedSeedData(aspect, Map.of()).write(stack);
        return stack;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltipComponents, flag);
        InfusedSeedData data = InfusedSeedData.read(stack);
        // The stored main aspect can be null, in which case its line is skipped. Each aspect is
        // shown through the translation key "aspect.<namespace>.<path>", and each tendency adds ":
        // " and its value after the name.
        if (data.mainAspect() != null) {
            tooltipComponents.add(Component.translatable("aspect." + data.mainAspect().location().getNamespace() + "." + data.mainAspect().location().getPath()));
        }
        for (var entry : data.tendencies().entrySet()) {
            ResourceKey<IAspect> key = entry.getKey();
            var name = Component.translatable("aspect." + key.location().getNamespace() + "." + key.location().getPath());
            tooltipComponents.add(name.append(Component.literal(": " + entry.getValue())));
        }
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockPos above = pos.above();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        // These checks run on both sides: the top face was clicked, a player is present, the block
        // is a FarmBlock, the space above is empty, and the player may act at both positions. Any
        // failure returns FAIL.
        if (context.getClickedFace() != Direction.UP || player == null || !(level.getBlockState(pos).getBlock() instanceof FarmBlock)
            || !level.isEmptyBlock(above) || !level.mayInteract(player, pos) || !level.mayInteract(player, above)
            || !player.mayUseItemAt(pos, Direction.UP, stack) || !player.mayUseItemAt(above, Direction.UP, stack)) {
            return InteractionResult.FAIL;
        }
        // The client only reports success; all block changes happen on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        InfusedSeedData data = InfusedSeedData.read(stack);
        BlockState previous = level.getBlockState(pos);
        // Farmland that is already infused stays as it is. Other farmland is replaced, and if that
        // replacement fails the method stops before anything else changes.
        if (!(previous.getBlock() instanceof InfusedFarmlandBlock)
            && !level.setBlockAndUpdate(pos, ThaumicTinkererModern.INFUSED_FARMLAND.get().defaultBlockState())) {
            return InteractionResult.FAIL;
        }
        // If the grain can't be placed, the farmland is put back only when this call replaced it,
        // so a failed planting leaves both blocks as they were.
        if (!level.setBlockAndUpdate(above, ThaumicTinkererModern.INFUSED_GRAIN.get().defaultBlockState())) {
            if (!(previous.getBlock() instanceof InfusedFarmlandBlock)) {
                level.setBlockAndUpdate(pos, previous);
            }
            return InteractionResult.FAIL;
        }
        // The data is copied only after the grain block is set, since the block entity exists from
        // then on. The seed is used up only after both placements succeed.
        if (level.getBlockEntity(above) instanceof InfusedGrainEntity grain) {
            grain.data(data);
        }
        stack.shrink(1);
        level.gameEvent(player, GameEvent.BLOCK_PLACE, above);
        return InteractionResult.CONSUME;
    }
}
