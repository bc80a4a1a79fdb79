/*
 * Heals a living attacker whose main-hand item carries Vampirism, on the server side only.
 * incoming only acts on hits where the direct entity and the credited entity are the same living
 * entity and the damage type is not thorns. It then heals the attacker by the enchantment level
 * and plays a sound at the victim.
 */
package xyz.eldetix.thaumaturgetinker.enchantment;

import com.leclowndu93150.thaumaturge.registry.TTSounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class VampirismEnchantment {

    public static final ResourceKey<Enchantment> KEY = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.parse("thaumaturgetinker:vampirism"));

    @SubscribeEvent
    public static void incoming(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()
                || event.getSource().is(DamageTypes.THORNS)
                || !(event.getSource().getDirectEntity() instanceof LivingEntity attacker)
                || event.getSource().getEntity() != attacker) {
            return;
        }
        Holder<Enchantment> holder = attacker.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(KEY)
                .orElse(null);
        if (holder == null) {
            return;
        }
        int level = attacker.getMainHandItem().getEnchantmentLevel(holder);
        if (level <= 0) {
            return;
        }
        // Healing equals the level in health points, whatever the damage dealt: level 2 heals 2.
        attacker.heal(level);
        LivingEntity victim = event.getEntity();
        // A null player argument sends the sound to all nearby players, the attacker included.
        victim.level().playSound(null, victim.getX(), victim.getY(), victim.getZ(),
                TTSounds.ZAP.get(), SoundSource.PLAYERS, 0.6f, 1.0f);
    }

    private VampirismEnchantment() {}
}
