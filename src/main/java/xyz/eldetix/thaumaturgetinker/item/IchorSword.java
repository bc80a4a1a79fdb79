/*
 * A sword on KamiTools.TIER that always glints and, when used, is held in a blocking pose for as
 * long as use continues. The static reduce method is meant to be called by damage handling to cut
 * incoming hits while the sword is in use.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class IchorSword extends SwordItem {
    public IchorSword() {
        this("ichor_sword");
    }

    public IchorSword(String name) {
        // Adds 4 attack damage and a -2.4 attack speed modifier on top of the tier's values.
        super(KamiTools.TIER, KamiTools.properties(name).attributes(SwordItem.createAttributes(KamiTools.TIER, 4.0F, -2.4F)));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 72000 ticks keeps the use running until the player releases it; the one-argument
        // overload below returns the same value.
        return 72000;
    }

    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    public static float reduce(Player player, DamageSource source, float damage) {
        // Applies only to positive damage that armour can reduce, and only while the item in use
        // is an IchorSword. For example, 10 damage becomes (1 + 10) * 0.5 = 5.5.
        return damage > 0.0F && !source.is(DamageTypeTags.BYPASSES_ARMOR) && player.isUsingItem() && player.getUseItem().getItem() instanceof IchorSword ? (1.0F + damage) * 0.5F : damage;
    }
}
