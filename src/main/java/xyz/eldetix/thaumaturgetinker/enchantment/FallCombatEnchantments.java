/*
 * Applies two fall-related enchantment effects through game events. For each incoming hit whose
 * source entity is a living attacker, incoming passes it to pounce. pounce raises the damage when
 * the attacker is a player with Pounce on their leggings and air in the block below them. When a
 * fall is longer than three blocks, fall makes a server-side player wearing Shockwave boots deal
 * fall damage to every other living entity in a cube around them. Both effects look up the
 * enchantment with getOrThrow on every call, so an unregistered key throws instead of counting as
 * level 0.
 */
package xyz.eldetix.thaumaturgetinker.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Registered on the mod's event bus. incoming() hands pounce() the attacker of each hit.
 */
@EventBusSubscriber(modid = "thaumaturgetinker")
public final class FallCombatEnchantments {

    /**
     * Resolved against the enchantment registry at event time, so these ids must exist in that
     * registry or the lookups below throw.
     */
    public static final ResourceKey<Enchantment> POUNCE = key("pounce");
    public static final ResourceKey<Enchantment> SHOCKWAVE = key("shockwave");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", name));
    }

    @SubscribeEvent
    public static void incoming(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            pounce(event, attacker);
        }
    }

    /**
     * Reads only the attacker's equipment and position, never the victim's. A null or non-player
     * attacker returns through the instanceof check.
     */
    public static void pounce(LivingIncomingDamageEvent event, LivingEntity attacker) {
        // With an empty main hand, bare-fist hits never get the bonus, even with Pounce leggings.
        if (!(attacker instanceof Player player) || player.getMainHandItem().isEmpty()) {
            return;
        }
        Holder<Enchantment> pounce = attacker.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(POUNCE);
        int level = player.getItemBySlot(EquipmentSlot.LEGS).getEnchantmentLevel(pounce);
        // Only the single block under the player's feet position is tested. Example: level 2 gives
        // a factor of 1 + 0.25 × 2 = 1.5, so 8 damage becomes 12.
        if (level > 0 && player.level().getBlockState(player.blockPosition().below()).isAir()) {
            event.setAmount((float) (event.getAmount() * (1.0 + 0.25 * level)));
        }
    }

    /**
     * LOW priority makes this run after normal and higher-priority listeners, so it sees the fall
     * distance they leave.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void fall(LivingFallEvent event) {
        // Requiring a ServerLevel keeps the area damage off the client copy of the world.
        if (!(event.getEntity() instanceof Player player) || !(player.level() instanceof ServerLevel level)) {
            return;
        }
        // Strictly greater than 3, so a fall of exactly 3 blocks triggers nothing.
        if (event.getDistance() <= 3.0f) {
            return;
        }
        Holder<Enchantment> shockwave = player.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(SHOCKWAVE);
        int power = player.getItemBySlot(EquipmentSlot.FEET).getEnchantmentLevel(shockwave);
        if (power <= 0) {
            return;
        }
        // This is a 20-block cube centred on the player. It includes the player, hence the
        // identity check below.
        var victims = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(player.getX() - 10.0, player.getY() - 10.0, player.getZ() - 10.0,
                        player.getX() + 10.0, player.getY() + 10.0, player.getZ() + 10.0));
        for (LivingEntity entity : victims) {
            if (entity != player) {
                // Example: power 2 and a 10-block fall deal 0.1 × 2 × 10 = 2 damage to each entity
                // in range.
                entity.hurt(player.damageSources().fall(), 0.1f * power * event.getDistance());
            }
        }
    }

    private FallCombatEnchantments() {}
}
