/*
 * Makes a single-stack item that, when used on any living entity, stores that entity's registry
 * type id under "Pattern" in its custom data; pattern reads the id back. The write happens only on
 * the server and replaces any earlier pattern, so using a filled mould on another mob retargets
 * it.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** Soul mould: used on a mob it records the mob's type, which the mob magnet then filters by. */
public final class SoulMouldItem extends Item {
    public SoulMouldItem() {
        super(ThaumicTinkererModern.itemProps("soul_mould", new Item.Properties().stacksTo(1)));
    }

    /** "" for a blank mould, else the full entity type id, e.g. "minecraft:cow". */
    public static String pattern(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("Pattern");
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!player.level().isClientSide()) {
            // getKey gives the namespaced id of the target's type, and toString keeps the
            // namespace in the stored text.
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();
            CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putString("Pattern", id));
        }
        // Every living target succeeds, players included, because no type is checked.
        return InteractionResult.sidedSuccess(player.level().isClientSide());
    }
}
