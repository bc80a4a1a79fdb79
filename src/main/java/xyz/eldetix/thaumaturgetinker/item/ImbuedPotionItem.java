/*
 * A potion item tied to one aspect. Its default potion contents hold a single effect and a custom
 * tint. It always glints, takes its name from its translation key regardless of contents, and
 * shows its aspect in the tooltip instead of the effect lines.
 */
package xyz.eldetix.thaumaturgetinker.item;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

public final class ImbuedPotionItem extends PotionItem {
    public final ResourceKey<IAspect> aspect;

    /**
     * Without a colour argument the tint is 0.
     */
    public ImbuedPotionItem(String name, ResourceKey<IAspect> aspect, Holder<MobEffect> effect) { this(name, aspect, effect, 0); }

    public ImbuedPotionItem(String name, ResourceKey<IAspect> aspect, Holder<MobEffect> effect, int color) {
        super(ThaumicTinkererModern.itemProps(name, new Item.Properties().stacksTo(1)
                .component(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.of(color), List.of(new MobEffectInstance(effect, 3600, 0))))));
        this.aspect = aspect;
    }

    @Override public boolean isFoil(ItemStack stack) { return true; }

    @Override public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    @Override public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
        // Does not call the superclass, so the vanilla effect lines are replaced by a key built
        // from the aspect id, for example aspect.ns.path for ns:path.
        tooltipComponents.add(Component.translatable("aspect." + aspect.location().getNamespace() + "." + aspect.location().getPath()));
    }
}
