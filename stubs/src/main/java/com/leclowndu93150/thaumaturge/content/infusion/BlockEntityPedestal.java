// Stand-in for the magic mod: a pedestal's block entity, holding one item; using the block with an item sets it, with an empty hand takes it.
package com.leclowndu93150.thaumaturge.content.infusion;

import com.leclowndu93150.thaumaturge.registry.TTBlocks;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BlockEntityPedestal extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);

    public BlockEntityPedestal(BlockPos pos, BlockState state) { super(TTBlocks.PEDESTAL_ENTITY.get(), pos, state); }

    public ItemStack getItem() { return items.get(0); }
    public void setItem(ItemStack stack) { items.set(0, stack); setChanged(); if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3); }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider r) { super.saveAdditional(tag, r); ContainerHelper.saveAllItems(tag, items, r); }
    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider r) { super.loadAdditional(tag, r); items.set(0, ItemStack.EMPTY); ContainerHelper.loadAllItems(tag, items, r); }
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider r) { return saveWithoutMetadata(r); }

    public static class PedestalBlock extends BaseEntityBlock {
        public PedestalBlock(Properties p) { super(p); }

        @Override protected MapCodec<? extends BaseEntityBlock> codec() { return simpleCodec(PedestalBlock::new); }
        @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
        @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BlockEntityPedestal(pos, state); }

        @Override
        protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            if (!(level.getBlockEntity(pos) instanceof BlockEntityPedestal p) || !p.getItem().isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            if (!level.isClientSide()) p.setItem(stack.split(1));
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }

        @Override
        protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
            if (!(level.getBlockEntity(pos) instanceof BlockEntityPedestal p) || p.getItem().isEmpty()) return InteractionResult.PASS;
            if (!level.isClientSide()) { ItemStack taken = p.getItem(); p.setItem(ItemStack.EMPTY); if (!player.getInventory().add(taken)) player.drop(taken, false); }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
    }
}
