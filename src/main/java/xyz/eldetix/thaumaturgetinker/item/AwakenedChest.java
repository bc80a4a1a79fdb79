/*
 * A chestplate that acts while worn, not disabled and with armor status enabled. Each server tick
 * it calls DeflectFocus.protect and, if the config allows flight, grants the ability to fly.
 * FLIGHT records which players received flight from this item, and only players in that set ever
 * lose flight here, so flight from other sources is left alone. Each player's post-tick event
 * drives update.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.TinkererConfig;
import xyz.eldetix.thaumaturgetinker.focus.DeflectFocus;
import xyz.eldetix.thaumaturgetinker.network.AwakenedArmorStatus;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class AwakenedChest extends AwakenedArmorItem {
    public static final DeferredItem<AwakenedChest> ITEM =
            KamiRegistries.ITEMS.register("ichorcloth_chest_gem", AwakenedChest::new);
    // Players whose flight was granted by this chestplate
    private static final Set<Player> FLIGHT = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    public AwakenedChest() {
        super("ichorcloth_chest_gem", ArmorItem.Type.CHESTPLATE);
    }

    public static void update(Player player) {
        update(player, TinkererConfig.flightEnabled());
    }

    public static void update(Player player, boolean enableFlight) {
        ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
        boolean active = stack.getItem() instanceof AwakenedChest
                && !disabled(stack)
                && AwakenedArmorStatus.enabled(player);
        if (active && !player.level().isClientSide()) {
            DeflectFocus.protect(player);
        }

        // Flight also requires the config switch, so turning the switch off revokes flight from
        // tracked players on their next tick.
        boolean wants = active && enableFlight;
        Abilities abilities = player.getAbilities();
        boolean changed = false;

        if (FLIGHT.contains(player)) {
            if (wants) {
                // changed is true only when an ability actually flips, so clients are synced only
                // then.
                changed = !abilities.mayfly;
                abilities.mayfly = true;
            } else {
                // Creative players keep their abilities, but they are still removed from tracking.
                if (!abilities.instabuild) {
                    changed = abilities.mayfly
                            || abilities.flying
                            || abilities.invulnerable;
                    abilities.mayfly = false;
                    abilities.flying = false;
                    abilities.invulnerable = false;
                }
                FLIGHT.remove(player);
            }
        } else if (wants) {
            FLIGHT.add(player);
            changed = !abilities.mayfly;
            abilities.mayfly = true;
        }

        // onUpdateAbilities sends the new abilities to the client, and only server-side players
        // are synced.
        if (changed && player instanceof ServerPlayer) {
            player.onUpdateAbilities();
        }
    }

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof Player player) {
            update(player);
        }
    }
}
