// Stand-in for NeoForge: where mods attach capability providers to blocks, block entity types and items.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
  /**
   * An empty block list registers nothing here; NeoForge throws IllegalArgumentException.
   */
  public <T, C> void registerBlock(BlockCapability<T, C> cap, IBlockCapabilityProvider<T, C> provider, Block... blocks) { for (Block b : blocks) cap.byBlock.computeIfAbsent(b, k -> new ArrayList<>()).add(provider); }
  @SuppressWarnings("unchecked")
  public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> cap, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
    cap.byBlockEntity.computeIfAbsent(type, k -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
  }
  /**
   * An empty item list registers nothing here; NeoForge throws IllegalArgumentException.
   */
  public <T, C> void registerItem(ItemCapability<T, C> cap, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) { for (ItemLike i : items) cap.providers.computeIfAbsent(i.asItem(), k -> new ArrayList<>()).add(provider); }
}
