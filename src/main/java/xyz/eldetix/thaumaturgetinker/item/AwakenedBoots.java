/*
 * Boots whose effects are driven by NeoForge events. Each player's post-tick calls update, which
 * acts only while the boots are active (worn, not disabled, and armor status enabled). It then
 * raises step height on the client, grants brief Haste on the server, pushes forward movement,
 * clears fall distance and turns dirt underfoot into grass. Jumps get extra lift, falls are zeroed
 * whenever the boots are merely worn, and damage from a living attacker is sent back as thorns
 * damage.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredItem;

import xyz.eldetix.thaumaturgetinker.KamiRegistries;
import xyz.eldetix.thaumaturgetinker.network.AwakenedArmorStatus;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class AwakenedBoots extends AwakenedArmorItem {
    public static final DeferredItem<AwakenedBoots> ITEM =
            KamiRegistries.ITEMS.register("ichorcloth_boots_gem", AwakenedBoots::new);
    /**
     * Each client player's original step height, held while the boots are active so it can be
     * restored. Weak keys let players drop out.
     */
    private static final Map<Player, Double> STEPS = new WeakHashMap<>();

    public AwakenedBoots() {
        super("ichorcloth_boots_gem", ArmorItem.Type.BOOTS);
    }

    public static boolean worn(Player player) {
        return player.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof AwakenedBoots;
    }

    public static boolean active(Player player) {
        return worn(player)
                && !disabled(player.getItemBySlot(EquipmentSlot.FEET))
                && AwakenedArmorStatus.enabled(player);
    }

    public static float airSpeed(Player player) {
        // Air movement factor for a wearer: 0.05 while sprinting, 0.04 otherwise.
        return player.isSprinting() ? 0.05F : 0.04F;
    }

    public static void update(Player player) {
        boolean active = active(player);

        // Raise the step height on the client, remembering the previous value to restore it
        if (player.level().isClientSide()) {
            AttributeInstance step = player.getAttribute(Attributes.STEP_HEIGHT);
            if (step != null) {
                if (active) {
                    // putIfAbsent keeps the first recorded value, so later ticks do not overwrite
                    // it with the raised 1.0. Sneaking puts back the original (0.6 if none was
                    // kept), so the player does not step up while crouched.
                    STEPS.putIfAbsent(player, step.getBaseValue());
                    step.setBaseValue(player.isShiftKeyDown()
                            ? STEPS.getOrDefault(player, 0.6D)
                            : 1.0D);
                } else if (STEPS.containsKey(player)) {
                    // Restores the original and forgets it once the boots stop being active.
                    step.setBaseValue(STEPS.remove(player));
                }
            }
        }

        if (!active) {
            return;
        }

        if (!player.level().isClientSide()) {
            // Haste II (amplifier 1) for 2 ticks, ambient and without particles. Because it is
            // renewed every tick, it lapses within two ticks of the boots going inactive.
            player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 2, 1, true, false));
        }

        // A zza above zero means forward input. The push along the facing is halved while flying.
        if ((player.onGround() || player.getAbilities().flying) && player.zza > 0.0F) {
            player.moveRelative(
                    player.getAbilities().flying ? 0.075F : 0.15F,
                    new Vec3(0, 0, 1));
        }

        // Clearing the distance every tick keeps fall damage from building up during a drop.
        player.fallDistance = 0.0F;

        if (!player.level().isClientSide()) {
            // This is the block directly under the feet: a player at y 64.0 checks y 63.
            // UPDATE_CLIENTS sends the change to clients without neighbour updates.
            BlockPos pos = new BlockPos(
                    Mth.floor(player.getX()),
                    Mth.floor(player.getY()) - 1,
                    Mth.floor(player.getZ()));
            if (player.level().getBlockState(pos).is(Blocks.DIRT)) {
                player.level().setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof Player player) {
            update(player);
        }
    }

    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player && active(player)) {
            player.setDeltaMovement(player.getDeltaMovement().add(0.0D, 0.3D, 0.0D));
        }
    }

    @SubscribeEvent
    public static void fall(LivingFallEvent event) {
        // Checks worn rather than active, so falls are cancelled even while the boots are
        // disabled.
        if (event.getEntity() instanceof Player player && worn(player)) {
            event.setDistance(0.0F);
        }
    }

    public static boolean canReflectDamage(DamageSource source) {
        // The damage reflected below is thorns damage, so rejecting thorns keeps a reflected hit
        // from bouncing back again, for example between two wearers. Explosions are never
        // reflected.
        return !source.is(DamageTypes.THORNS) && !source.is(DamageTypeTags.IS_EXPLOSION);
    }

    @SubscribeEvent
    public static void onDamagePost(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.level().isClientSide() || !active(player)) {
            return;
        }

        DamageSource source = event.getSource();
        if (!canReflectDamage(source)) {
            return;
        }

        // getEntity is the causing entity, so the shooter of a projectile is the one hit back.
        if (!(source.getEntity() instanceof LivingEntity attacker)) {
            return;
        }

        // Skips self-inflicted damage and attackers that are already dying.
        if (attacker == player
                || !attacker.isAlive()
                || attacker.isDeadOrDying()
                || attacker.getPose() == Pose.DYING) {
            return;
        }

        // Reflects the original damage amount with a floor of 1: a 0.5 hit returns 1, and a 7 hit
        // returns 7.
        float reflected = Math.max(1.0F, event.getOriginalDamage());
        DamageSource thorns = player.damageSources().thorns(player);
        attacker.hurt(thorns, reflected);
    }

}
