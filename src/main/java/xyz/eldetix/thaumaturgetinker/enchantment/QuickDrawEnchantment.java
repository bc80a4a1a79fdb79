/*
 * Shortens bow draw time by removing extra ticks from the remaining use duration. On each use tick
 * of a bow held by a player, tick works out how many ticks have been spent drawing. On every (6 -
 * level)th such tick it decrements the remaining duration once more, on top of the normal
 * countdown.
 */
package xyz.eldetix.thaumaturgetinker.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class QuickDrawEnchantment {

    public static final ResourceKey<Enchantment> KEY = ResourceKey.create(Registries.ENCHANTMENT,
            ResourceLocation.parse("thaumaturgetinker:quick_draw"));

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void tick(LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player player)
                || !(event.getItem().getItem() instanceof BowItem)
                || event.getDuration() <= 0) {
            return;
        }

        Holder<Enchantment> holder = player.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(KEY)
                .orElse(null);
        if (holder == null) {
            return;
        }

        int level = event.getItem().getEnchantmentLevel(holder);
        // Only levels 1 and 2 have an effect; any higher level is ignored.
        if (level < 1 || level > 2) {
            return;
        }

        // Full use duration minus remaining duration gives the ticks already spent drawing.
        int usedTicks = event.getItem().getUseDuration(player) - event.getDuration();
        // Example: level 2 removes one extra tick whenever the used count is a multiple of 4,
        // including 0. Level 1 uses multiples of 5.
        if (usedTicks >= 0 && usedTicks % (6 - level) == 0) {
            event.setDuration(event.getDuration() - 1);
        }
    }

    private QuickDrawEnchantment() {}
}
