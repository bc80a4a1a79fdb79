/*
 * Damageable talisman that, when switched on, removes either fire or one harmful effect from a
 * player carrying it, at most once every 20 ticks. The on/off flag is an "enabled" boolean in the
 * stack's custom data. Sneak-use flips it through toggle, and the tooltip shows its state.
 * inventoryTick feeds onWornTick, which spends one durability per successful cleanse and removes
 * the stack when it wears out.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class CleansingTalismanItem extends Item {

    public CleansingTalismanItem() {
        super(ThaumicTinkererModern.itemProps("cleansing_talisman",
                new Properties().durability(100).rarity(Rarity.UNCOMMON)));
    }

    /**
     * A stack with no custom data, or without the key, reads as false, so a new talisman starts
     * disabled.
     */
    public static boolean enabled(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getBoolean("enabled");
    }

    public static void setEnabled(ItemStack stack, boolean enabled) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack,
                tag -> tag.putBoolean("enabled", enabled));
    }

    public static void toggle(ItemStack stack) {
        setEnabled(stack, !enabled(stack));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Sneak-use toggles the flag on both sides. Only the server plays the sound, with a null
        // player so everyone nearby hears it, including the user.
        if (player.isShiftKeyDown()) {
            toggle(stack);
            if (!level.isClientSide()) {
                level.playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP,
                        SoundSource.PLAYERS, 0.3f, 0.1f);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        // A plain use still reports success without changing anything.
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (entity instanceof LivingEntity living) {
            onWornTick(stack, living);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        tooltipComponents.add(Component.translatable(enabled(stack) ? "ttmisc.active" : "ttmisc.inactive"));
    }

    public void onWornTick(ItemStack stack, LivingEntity living) {
        if (living.level().isClientSide() || !(living instanceof Player player)) return;
        // Runs only when the entity's tick count is a multiple of 20, for example on ticks 20, 40
        // and 60.
        if (living.tickCount % 20 != 0 || !enabled(stack)) return;

        boolean cleansed = false;
        int durabilityDamage = 1;
        // Fire takes priority: a burning player is only extinguished on that pass, and effects
        // wait for a later pass.
        if (!living.isOnFire()) {
            // The loop walks a copy because removeEffect changes the live effect collection. It
            // breaks after the first removal, so at most one effect is cleared per pass.
            for (MobEffectInstance instance : List.copyOf(living.getActiveEffects())) {
                if (instance.getEffect().value().getCategory() != MobEffectCategory.HARMFUL) continue;
                ResourceKey<MobEffect> key = instance.getEffect().unwrapKey().orElse(null);
                // Effects whose registry path is warp_ward are skipped, whatever their namespace.
                if (key != null && key.location().getPath().equals("warp_ward")) continue;
                living.removeEffect(instance.getEffect());
                cleansed = true;
                break;
            }
        } else {
            living.clearFire();
            cleansed = true;
        }
        if (!cleansed) return;

        // Creative players are cleansed without wearing the talisman.
        if (player.getAbilities().instabuild) return;
        int newDamage = stack.getDamageValue() + durabilityDamage;
        // With a maximum of 100, a talisman at damage 99 is removed by its next cleanse instead of
        // reaching 100.
        if (newDamage >= stack.getMaxDamage()) {
            stack.shrink(1);
        } else {
            stack.setDamageValue(newDamage);
        }
    }
}
