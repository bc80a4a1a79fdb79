/*
 * Defines one item for each pairing of a MobAspect and a form number, stacking to 16.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class MobAspectItem extends Item {
    public final MobAspect aspect;
    public final int form;

    public MobAspectItem(MobAspect aspect, int form) {
        // Form 0 gives "mob_aspect_<tag>", form 1 adds "_condensed", and any other form adds
        // "_infused", so Aqua in form 1 becomes "mob_aspect_aqua_condensed".
        super(ThaumicTinkererModern.itemProps("mob_aspect_" + aspect.tag() + (form == 0 ? "" : form == 1 ? "_condensed" : "_infused"), new Item.Properties().stacksTo(16)));
        this.aspect = aspect;
        this.form = form;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Only form 2 glints.
        return form == 2;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        // Without calling super, the tooltip holds just the aspect's literal, untranslated display
        // name.
        tooltipComponents.add(Component.literal(aspect.displayName()));
    }
}
