/*
 * Lowers damage on the server for any entity wearing at least one Kami piece, as long as the
 * startup config is enabled. It sums a reduction ratio over the four armour slots, caps it at 1,
 * and sets the new damage to the original damage times the remaining fraction. It never raises a
 * lower value already set.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class KamiArmorEvents {
    private KamiArmorEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        // Client-side events and damage that bypasses invulnerability are left unchanged.
        if (!KamiStartupConfig.enabled() || event.getEntity().level().isClientSide()
            || event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }
        LivingEntity target = event.getEntity();
        float totalRatio = 0.0F;
        boolean hasKami = false;
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        // Kami pieces add a reduction ratio from their defense; other armour adds its armor value / 25
        for (EquipmentSlot slot : slots) {
            ItemStack stack = target.getItemBySlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            if (stack.getItem() instanceof KamiArmor kami) {
                hasKami = true;
                totalRatio += kami.getDefense() * 0.0425F;
            } else if (!event.getSource().is(DamageTypeTags.BYPASSES_ARMOR)) {
                double[] defense = new double[1];
                stack.forEachModifier(slot, (attr, mod) -> {
                    if (attr.equals(Attributes.ARMOR)) {
                        defense[0] += mod.amount();
                    }
                });
                totalRatio += (float) (defense[0] / 25.0F);
            }
        }
        // Ordinary armour alone changes nothing; at least one Kami piece must be worn.
        if (!hasKami || totalRatio <= 0.0F) {
            return;
        }
        float cappedRatio = Math.min(1.0F, totalRatio);
        float originalDamage = event.getOriginalDamage();
        if (originalDamage <= 0.0F) {
            return;
        }
        // For example, two Kami pieces with a defense of 8 each give 16 × 0.0425 = 0.68, so 10
        // damage becomes 10 × 0.32 = 3.2. A ratio of 1 or more brings damage to 0.
        float targetDamage = Math.max(0.0F, originalDamage * (1.0F - cappedRatio));
        // Taking the minimum keeps any lower damage already set by an earlier handler.
        event.setNewDamage(Math.min(event.getNewDamage(), targetDamage));
    }
}
