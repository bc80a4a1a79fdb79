/*
 * Makes a single-stack talisman whose on/off state is kept by CleansingTalismanItem: both enabled
 * and the sneaking toggle call into it. A sneaking use flips the state and plays the orb pickup
 * sound on the server. On every inventory tick of a server-side holder with the talisman on, each
 * experience orb in the holder's box grown by 8 has its velocity set to 0.3 per tick straight at
 * the holder's mid-height point, which replaces the orb's own motion.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** XP talisman: while enabled, experience orbs near the holder are drawn to them. */
public final class XPTalismanItem extends Item {

    public XPTalismanItem() {
        super(ThaumicTinkererModern.itemProps("xp_talisman", new Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    }

    public static boolean enabled(ItemStack stack) {
        // The stored state is read the same way as for CleansingTalismanItem.
        return CleansingTalismanItem.enabled(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            // The toggle runs on both sides; only the sound is limited to the server.
            CleansingTalismanItem.toggle(stack);
            if (!level.isClientSide()) {
                level.playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP,
                        SoundSource.PLAYERS, 0.3f, 0.1f);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        // A plain use returns success without changing anything.
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (entity instanceof LivingEntity living) {
            // Only living holders are passed on; onWornTick then limits the work to the server.
            onWornTick(stack, living);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        tooltipComponents.add(Component.translatable(enabled(stack) ? "ttmisc.active" : "ttmisc.inactive"));
    }

    /** Pulls each orb within 8 blocks towards the holder's middle. */
    public void onWornTick(ItemStack stack, LivingEntity living) {
        if (living.level().isClientSide() || !enabled(stack)) return;
        // The target is mid-height rather than the feet: a 1.8-tall player pulls towards a point
        // 0.9 above its position.
        Vec3 centre = living.position().add(0, living.getBbHeight() / 2, 0);
        // inflate(8.0) grows the bounding box by 8 on every side, so the reach is a box rather
        // than a sphere, and its corners lie farther than 8 away.
        for (ExperienceOrb orb : living.level().getEntitiesOfClass(ExperienceOrb.class, living.getBoundingBox().inflate(8.0))) {
            Vec3 pull = centre.subtract(orb.position());
            // Orbs closer than 0.01 blocks (1e-4 squared) are left alone because a near-zero
            // vector has no usable direction. Every other orb gets the same speed of 0.3, whatever
            // its distance.
            if (pull.lengthSqr() > 1.0e-4) orb.setDeltaMovement(pull.normalize().scale(0.3));
        }
    }
}
