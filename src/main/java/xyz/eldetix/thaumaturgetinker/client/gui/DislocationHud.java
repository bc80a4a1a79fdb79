/*
 * Draws a small panel showing the block stored in a dislocation focus while a wand carrying that
 * focus is in the main hand and no screen is open. draw reads the focus payload and stops when
 * DislocationStorage.available rejects it, no block state is stored or that state is air;
 * otherwise it paints an icon box, a label and an extra line when block entity data is held.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import com.leclowndu93150.thaumaturge.content.wands.ItemWand;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import xyz.eldetix.thaumaturgetinker.focus.DislocationFocus;
import xyz.eldetix.thaumaturgetinker.focus.DislocationStorage;

@EventBusSubscriber(modid = "thaumaturgetinker", value = Dist.CLIENT)
public final class DislocationHud {
@SubscribeEvent
public static void render(RenderGuiEvent.Post event) {
Minecraft mc = Minecraft.getInstance();
if (mc.player == null || mc.screen != null || mc.options.hideGui) {
return;
}
ItemStack wand = mc.player.getMainHandItem();
if (!(wand.getItem() instanceof ItemWand item)) {
return;
}
ItemStack focus = item.getFocusStack(wand);
if (!(focus.getItem() instanceof DislocationFocus)) {
return;
}
draw(event.getGuiGraphics(), focus, false);
}

/**
 * Returns whether anything was drawn; compact mode places the panel 70 pixels above the bottom
 * instead of 50 from the top.
 */
public static boolean draw(GuiGraphics graphics, ItemStack focus, boolean compact) {
CompoundTag tag = DislocationFocus.payload(focus);
if (!DislocationStorage.available(tag)) {
return false;
}
CompoundTag dislocation = tag.getCompound("dislocation");
if (!dislocation.contains("state")) {
return false;
}
BlockState state = NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(),
dislocation.getCompound("state"));
if (state.isAir()) {
return false;
}
Font font = Minecraft.getInstance().font;
int x = 4;
int y = compact ? graphics.guiHeight() - 70 : 50;
MutableComponent content = Component.translatable("ttmisc.focusDislocation.tooltip");
// getCompound gives an empty tag when the key is absent, so a missing tileCmp reads as no block
// entity data.
boolean hasTile = !dislocation.getCompound("tileCmp").isEmpty();
graphics.fill(x - 1, y - 1, x + 18, y + 18, 0x66000000);
// The label background is 9 pixels tall for one line and 18 when the extra line is shown.
graphics.fill(x + 18, y, x + 22 + font.width(content), y + (hasTile ? 18 : 9), 0x66000000);
graphics.drawString(font, content, x + 20, y, 0xFFFFAA00, false);
if (hasTile) {
content = Component.translatable("ttmisc.focusDislocation.tooltipExtra");
graphics.drawString(font, content, x + 20, y + 9, 0xFFFFAA00, false);
}
ItemStack item = new ItemStack(state.getBlock());
// Blocks without an item form give an empty stack, so the box is left without an icon.
if (!item.isEmpty()) {
graphics.renderItem(item, x, y);
}
return true;
}
}
