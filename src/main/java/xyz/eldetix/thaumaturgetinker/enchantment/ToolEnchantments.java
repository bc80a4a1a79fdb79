/*
 * Overrides mining speed for tools with Auto Smelt or Desintegrate. speed runs at HIGHEST priority
 * on every break-speed query and leaves tools with neither enchantment alone. With either
 * enchantment, a qualifying block gets maximum speed and costs one durability point on the server
 * each time the handler fires. Any other block has its break-speed event canceled.
 */
package xyz.eldetix.thaumaturgetinker.enchantment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class ToolEnchantments {

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", name);
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, id(name));
    }

    public static final ResourceKey<Enchantment> AUTO_SMELT = key("auto_smelt");
    public static final ResourceKey<Enchantment> DESINTEGRATE = key("desintegrate");
    /**
     * A block tag in the mod's namespace; membership decides whether Auto Smelt breaks a block
     * instantly.
     */
    public static final TagKey<Block> WOOD = TagKey.create(Registries.BLOCK, id("wood_material"));

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void speed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack held = player.getMainHandItem();
        var lookup = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // get with orElse(null) means an unregistered enchantment simply counts as absent instead
        // of throwing.
        Holder<Enchantment> autoSmelt = lookup.get(AUTO_SMELT).orElse(null);
        Holder<Enchantment> desintegrate = lookup.get(DESINTEGRATE).orElse(null);
        boolean hasAutoSmelt = autoSmelt != null && held.getEnchantmentLevel(autoSmelt) > 0;
        boolean hasDesintegrate = desintegrate != null && held.getEnchantmentLevel(desintegrate) > 0;
        if (!hasAutoSmelt && !hasDesintegrate) {
            return;
        }

        BlockPos pos = event.getPosition().orElse(player.blockPosition());
        BlockState state = event.getState();
        float hardness = state.getDestroySpeed(player.level(), pos);

        // Auto Smelt mines wood instantly, Desintegrate insta-breaks anything with hardness <= 1.5;
        // anything else, including unbreakable blocks, can't be mined.
        boolean instant = hardness >= 0f && ((hasAutoSmelt && state.is(WOOD)) || (hasDesintegrate && hardness <= 1.5f));
        if (instant) {
            if (!player.level().isClientSide()) {
                // Durability is charged per handler call on the server, not per broken block.
                held.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            }
            // Float.MAX_VALUE makes the break effectively instant.
            event.setNewSpeed(Float.MAX_VALUE);
        } else {
            event.setCanceled(true);
        }
    }

    private ToolEnchantments() {}
}
