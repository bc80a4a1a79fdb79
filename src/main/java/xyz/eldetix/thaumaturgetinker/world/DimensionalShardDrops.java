/*
 * Adds a rare dimension-specific shard to mob loot when a player is credited with the kill. drops
 * hands a random roll to append, which asks drop for a stack and, if it is not empty, adds it as
 * an item entity at the victim's position to the event's drop list.
 */
package xyz.eldetix.thaumaturgetinker.world;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import xyz.eldetix.thaumaturgetinker.KamiResources;
import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class DimensionalShardDrops {
    /**
     * Returns EMPTY for any kill that doesn't qualify. The roll is compared with <=, so an
     * enderman in the End yields an ender shard when the roll is at most 1/32 (0.03125), and a
     * zombified piglin in the Nether yields a nether shard up to 1/16 (0.0625). source.getEntity()
     * is the credited attacker, so a player's arrow counts.
     */
    public static ItemStack drop(LivingEntity victim, DamageSource source, double roll) {
        if (!KamiStartupConfig.enabled()) {
            return ItemStack.EMPTY;
        }
        if (victim.level().isClientSide() || !(source.getEntity() instanceof Player)) {
            return ItemStack.EMPTY;
        }
        if (victim instanceof EnderMan && victim.level().dimension().equals(Level.END) && roll <= 1.0D / 32.0D) {
            return new ItemStack(KamiResources.item(KamiResources.Kind.ENDER_SHARD));
        }
        if (victim instanceof ZombifiedPiglin && victim.level().dimension().equals(Level.NETHER) && roll <= 1.0D / 16.0D) {
            return new ItemStack(KamiResources.item(KamiResources.Kind.NETHER_SHARD));
        }
        return ItemStack.EMPTY;
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent event) {
        // Math.random() lies in [0, 1), so each death draws exactly once.
        append(event, Math.random());
    }

    /**
     * Takes the roll as a parameter so a caller can supply a fixed value; drops passes a fresh
     * random one.
     */
    public static void append(LivingDropsEvent event, double roll) {
        ItemStack stack = drop(event.getEntity(), event.getSource(), roll);
        if (!stack.isEmpty()) {
            LivingEntity entity = event.getEntity();
            event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), stack));
        }
    }
}
