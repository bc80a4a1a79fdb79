// Stand-in for the magic mod: the wand: cap, rod and staff flag, vis per aspect and a socketed focus, all in the stack's data components.
package com.leclowndu93150.thaumaturge.content.wands;

import com.leclowndu93150.thaumaturge.api.aspect.*;
import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.leclowndu93150.thaumaturge.api.wands.*;
import com.leclowndu93150.thaumaturge.registry.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

public class ItemWand extends Item {
    public record Parts(ResourceLocation cap, ResourceLocation rod, boolean staff) {
        public static final Codec<Parts> CODEC = RecordCodecBuilder.create(i -> i.group(ResourceLocation.CODEC.fieldOf("cap").forGetter(Parts::cap),
                ResourceLocation.CODEC.fieldOf("rod").forGetter(Parts::rod), Codec.BOOL.fieldOf("staff").forGetter(Parts::staff)).apply(i, Parts::new));
    }

    public ItemWand(Properties properties) { super(properties); }

    public static ItemStack create(Item item, WandCap cap, WandRod rod, boolean staff) {
        ItemStack stack = new ItemStack(item);
        stack.set(TTDataComponents.WAND_PARTS.get(), new Parts(TTRegistries.WAND_CAPS.getKey(cap), TTRegistries.WAND_RODS.getKey(rod), staff));
        return stack;
    }

    public static WandCap getCap(ItemStack wand) { Parts p = wand.get(TTDataComponents.WAND_PARTS.get()); return p == null ? null : TTRegistries.WAND_CAPS.get(p.cap()); }
    public static WandRod getRod(ItemStack wand) { Parts p = wand.get(TTDataComponents.WAND_PARTS.get()); return p == null ? null : TTRegistries.WAND_RODS.get(p.rod()); }
    public boolean isStaff(ItemStack wand) { Parts p = wand.get(TTDataComponents.WAND_PARTS.get()); return p != null && p.staff(); }

    public ItemStack socketedFocus(ItemStack wand) { ItemContainerContents c = wand.get(TTDataComponents.WAND_FOCUS.get()); return c == null ? ItemStack.EMPTY : c.stream().findFirst().orElse(ItemStack.EMPTY); }
    public ItemStack getFocusStack(ItemStack wand) { return socketedFocus(wand); }
    public void setFocus(ItemStack wand, ItemStack focus) {
        if (focus.isEmpty()) wand.remove(TTDataComponents.WAND_FOCUS.get()); else wand.set(TTDataComponents.WAND_FOCUS.get(), ItemContainerContents.fromItems(List.of(focus)));
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { player.startUsingItem(hand); return InteractionResultHolder.consume(player.getItemInHand(hand)); }
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        if (level.isClientSide() || !(user instanceof Player) || remaining % 5 != 0) return;
        ResourceKey<IAspect> low = TTAspects.PRIMALS.get(0);
        for (ResourceKey<IAspect> a : TTAspects.PRIMALS) if (WandVisHelper.getVis(stack, a) < WandVisHelper.getVis(stack, low)) low = a;
        if (WandVisHelper.getVis(stack, low) < WandVisHelper.getCapacity(stack))
            WandVisHelper.addVis(stack, low, Math.round(AuraHelper.drainVis(level, user.blockPosition(), 1f, false) * 100f));
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        WandRod rod = getRod(stack);
        if (!level.isClientSide() && entity instanceof Player player && rod != null && rod.onUpdate() != null) rod.onUpdate().onUpdate(stack, player);
    }
}
