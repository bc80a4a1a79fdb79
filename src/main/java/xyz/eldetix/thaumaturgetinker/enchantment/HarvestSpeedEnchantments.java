/*
 * Adjusts mining speed for two enchantments on the held tool. speed runs on every break-speed
 * query. Shatter multiplies the speed on blocks with hardness above 20 and cuts it on all others.
 * Tunnel scales the speed by how closely the player's current yaw matches a yaw stored on the
 * tool. broken writes that yaw into the tool's custom data each time a Tunnel tool breaks a block
 * on the server, so the Tunnel factor applies only after at least one such break.
 */
package xyz.eldetix.thaumaturgetinker.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class HarvestSpeedEnchantments {

    public static final ResourceKey<Enchantment> TUNNEL = key("tunnel");
    public static final ResourceKey<Enchantment> SHATTER = key("shatter");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", name));
    }

    @SubscribeEvent
    public static void speed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        ItemStack held = player.getMainHandItem();
        var lookup = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // getOrThrow throws if either enchantment is missing from the registry.
        int shatter = held.getEnchantmentLevel(lookup.getOrThrow(SHATTER));
        int tunnel = held.getEnchantmentLevel(lookup.getOrThrow(TUNNEL));
        float speed = event.getNewSpeed();
        // Example: Shatter 2 on a block harder than 20 multiplies the speed by 6. Any softer block
        // gets × 0.8 at every level. If the event has no position, the player's position is used.
        if (shatter > 0) {
            speed = event.getState().getDestroySpeed(player.level(),
                    event.getPosition().orElse(player.blockPosition())) > 20.0f
                            ? speed * (3 * shatter)
                            : (float) (speed * 0.8);
        }
        // copyTag gives a copy, so reading it here leaves the stack's data untouched.
        CompoundTag data = held.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tunnel > 0 && data.contains("TTEnchantTunnelDir")) {
            speed *= tunnelMultiplier(data.getFloat("TTEnchantTunnelDir"),
                    player.getYRot(), tunnel);
        }
        event.setNewSpeed(speed);
    }

    /**
     * Tunnel bonus while digging within 50 degrees of the recorded yaw, a flat penalty otherwise.
     */
    public static float tunnelMultiplier(float savedYaw, float currentYaw, int tunnel) {
        // wrapDegrees folds the difference into a half-turn range. Example: saved 350 and current
        // 10 give 340, which wraps to -20, abs 20, under 50, so Tunnel 3 yields 1.6. Outside 50
        // degrees the factor is 0.3.
        float diff = Math.abs(Mth.wrapDegrees(savedYaw - currentYaw));
        return (float) (diff < 50.0f ? 1.0 + 0.2 * tunnel : 0.3);
    }

    @SubscribeEvent
    public static void broken(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Only the server side records the yaw.
        if (player.level().isClientSide()) {
            return;
        }
        ItemStack held = player.getMainHandItem();
        Holder<Enchantment> tunnel = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(TUNNEL);
        if (held.getEnchantmentLevel(tunnel) > 0) {
            // Each break overwrites the previous yaw, so the direction always follows the latest
            // broken block.
            CustomData.update(DataComponents.CUSTOM_DATA, held,
                    tag -> tag.putFloat("TTEnchantTunnelDir", player.getYRot()));
        }
    }

    private HarvestSpeedEnchantments() {}
}
