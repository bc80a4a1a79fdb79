/*
 * Defines a crafting recipe that takes one spell cloth and one enchanted item. It outputs a single
 * copy of the item with its enchantments component removed, and leaves the cloth in the grid with
 * one more point of damage. target scans the grid for that exact pair, and matches, assemble and
 * getRemainingItems each re-run it, so all three agree on the same input.
 */
package xyz.eldetix.thaumaturgetinker.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class SpellClothRecipe extends CustomRecipe {
    public static final SimpleCraftingRecipeSerializer<SpellClothRecipe> SERIALIZER =
            new SimpleCraftingRecipeSerializer<>(SpellClothRecipe::new);

    public SpellClothRecipe(CraftingBookCategory category) {
        super(category);
    }

    // Matches exactly one spell cloth plus exactly one enchanted item; returns that item or EMPTY.
    private static ItemStack target(CraftingInput input) {
        boolean cloth = false;
        ItemStack target = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            // Only the first cloth counts as the cloth. A second cloth falls through to the target
            // test, so it can become the target only if it is enchanted.
            if (stack.is(ThaumicTinkererModern.SPELL_CLOTH.get()) && !cloth) {
                cloth = true;
                continue;
            }
            // Any other non-empty stack that is not enchanted, or a second enchanted stack,
            // rejects the whole grid.
            if (!stack.isEnchanted() || !target.isEmpty()) return ItemStack.EMPTY;
            target = stack;
        }
        return cloth ? target : ItemStack.EMPTY;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return !target(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack target = target(input);
        if (target.isEmpty()) return ItemStack.EMPTY;
        // The output is a single item even when the input stack holds more.
        ItemStack result = target.copyWithCount(1);
        result.remove(DataComponents.ENCHANTMENTS);
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Any grid with at least two slots fits, since the recipe is shapeless.
        return width * height >= 2;
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // Slots default to empty, so the target slot and anything not set below are consumed.
        NonNullList<ItemStack> result = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        ItemStack target = target(input);
        // target is the very stack object taken from the grid, so the reference comparison below
        // tells its slot apart from the cloth's.
        if (target.isEmpty()) return result;
        for (int i = 0; i < input.size(); i++) {
            // An enchanted cloth taken as the target is used up like any other target.
            if (input.getItem(i) != target && input.getItem(i).is(ThaumicTinkererModern.SPELL_CLOTH.get())) {
                // The cloth stays in the grid with one more point of damage, or is used up.
                ItemStack cloth = input.getItem(i).copyWithCount(1);
                // For example, a cloth at damage 4 with max damage 10 returns at damage 5. At
                // damage 9, next is 10, which is not below 10, so the slot stays empty. A cloth
                // with max damage 0 is always used up.
                int next = cloth.getDamageValue() + 1;
                if (next < cloth.getMaxDamage()) {
                    cloth.setDamageValue(next);
                    result.set(i, cloth);
                }
            }
        }
        return result;
    }

    @Override
    public RecipeSerializer<SpellClothRecipe> getSerializer() {
        return SERIALIZER;
    }
}
