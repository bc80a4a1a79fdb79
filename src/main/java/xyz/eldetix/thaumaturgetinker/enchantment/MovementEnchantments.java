/*
 * Changes player motion for two armor enchantments, each using the highest rank found on any armor
 * piece. jump scales the upward velocity of a jump for Ascent Boost. tick damps downward velocity
 * on every entity tick for Slow Fall and trims the accumulated fall distance. Sneaking turns off
 * both effects. armorRank treats an unregistered enchantment as rank 0 instead of throwing.
 */
package xyz.eldetix.thaumaturgetinker.enchantment;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class MovementEnchantments {

    public static final ResourceKey<Enchantment> ASCENT = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "ascent_boost"));
    public static final ResourceKey<Enchantment> SLOW_FALL = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "slow_fall"));

    /**
     * Highest rank of {@code key} across the four armor slots, or 0 if the enchantment isn't registered.
     */
    public static int armorRank(Player player, ResourceKey<Enchantment> key) {
        Holder<Enchantment> ench = player.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).get(key).orElse(null);
        if (ench == null) {
            return 0;
        }
        // The ranks are combined by maximum, not by sum: a rank 2 helmet and rank 3 boots give 3.
        int highest = 0;
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
                EquipmentSlot.FEET)) {
            ItemStack stack = player.getItemBySlot(slot);
            highest = Math.max(highest, stack.getEnchantmentLevel(ench));
        }
        return highest;
    }

    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.isShiftKeyDown()) {
            return;
        }
        int level = armorRank(player, ASCENT);
        if (level > 0) {
            var motion = player.getDeltaMovement();
            // Vertical velocity is multiplied by (level + 2) / 2: level 1 gives 1.5×, level 2
            // gives 2×.
            player.setDeltaMovement(motion.x, motion.y * (level + 2) / 2.0, motion.z);
        }
    }

    /**
     * The Pre tick event fires on both client and server, so both sides apply the same damping.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void tick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Player player) || player.isShiftKeyDown()) {
            return;
        }
        int level = armorRank(player, SLOW_FALL);
        var motion = player.getDeltaMovement();
        // Only acts when falling faster than this fixed threshold and after at least 2.9 blocks of
        // accumulated fall.
        if (level > 0 && motion.y < -0.0784000015258789 && player.fallDistance >= 2.9) {
            // Example: level 3 divides by 1.99, so a velocity of -1.0 becomes about -0.50.
            double y = motion.y / (1.0f + level * 0.33f);
            player.setDeltaMovement(motion.x, y, motion.z);
            // Level 3 removes 1 block of fall distance per tick. The floor of 2.9 keeps the check
            // above true, so damping continues for the rest of the fall.
            player.fallDistance = Math.max(2.9f, player.fallDistance - level / 3.0f);
            // Particles are client-only visuals, drawn opposite to horizontal motion.
            if (player.level().isClientSide()) {
                player.level().addParticle(ParticleTypes.CLOUD,
                        player.getX() + 0.25, player.getY() - 1.0, player.getZ() + 0.25,
                        -motion.x, y, -motion.z);
            }
        }
    }

    private MovementEnchantments() {}
}
