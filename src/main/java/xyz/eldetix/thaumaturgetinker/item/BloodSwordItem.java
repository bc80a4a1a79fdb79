/*
 * Defines a sword on its own tier and keeps an 'active' flag in the stack's custom data, which a
 * sneaking use flips. The flag is only stored and read here; nothing in this class acts on it.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.SimpleTier;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** Blood sword: a sword switched on and off by a sneaking use. */
public final class BloodSwordItem extends SwordItem {
    /**
     * The tier gives 250 uses, mining speed 6, a damage bonus of 2 and enchantability 14. It
     * breaks what an iron tool can break, and its empty repair ingredient means no material
     * repairs it.
     */
    private static final Tier TIER = new SimpleTier(BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 6.0F, 2.0F, 14, () -> Ingredient.EMPTY);

    public BloodSwordItem() {
        // These are 3 attack damage on top of the tier's bonus and -2.4 attack speed, the usual
        // sword values.
        super(TIER, ThaumicTinkererModern.itemProps("blood_sword",
                new Properties().rarity(Rarity.UNCOMMON).attributes(SwordItem.createAttributes(TIER, 3.0F, -2.4F))));
    }

    public static boolean active(ItemStack stack) {
        // Missing data reads as off.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("active");
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A plain use passes, so only sneaking toggles.
        if (!player.isShiftKeyDown()) return InteractionResultHolder.pass(stack);
        boolean on = !active(stack);
        // The flip runs on both client and server, and no sound is played.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("active", on));
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
