/*
 * Shows a tool-mode message centred 72 pixels above the bottom of the screen for 400 client ticks.
 * AdvancedToolModes reaches show through the hook set in the static initializer, the tick handler
 * counts the timer down and advances elapsed, and render draws the text in a colour that cycles in
 * hue and fades out at the end.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import java.awt.Color;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import xyz.eldetix.thaumaturgetinker.item.AdvancedToolModes;

@EventBusSubscriber(modid = "thaumaturgetinker", value = Dist.CLIENT)
public final class AdvancedToolHud implements LayeredDraw.Layer {
static {
AdvancedToolModes.HUD_NOTIFICATION = AdvancedToolHud::show;
}

public static String text;
public static int remaining;
public static long elapsed;

public static void show(String message) {
// Repeating the current message while it shows does not restart its timer. 400 ticks is 20
// seconds at 20 ticks per second.
if (!message.equals(text) || remaining == 0) {
text = message;
remaining = 400;
}
}

public static int color(int ticks, long time) {
// Alpha is 25.6 per remaining tick, capped at 0xA0: it stays at full strength down to 7 ticks,
// then 6 ticks gives 153 and 1 tick gives 25.
int alpha = Math.min(0xA0, (int) (ticks * 256f / 10));
// Hue follows cos(elapsed / 250), one cycle about every 1571 ticks; only the low 24 colour bits
// are kept and alpha is placed above them.
return Color.HSBtoRGB((float) Math.cos(time / 250d), 0.6f, 1) & 0xFFFFFF | alpha << 24;
}

@SubscribeEvent
public static void tick(ClientTickEvent.Post event) {
elapsed++;
if (remaining > 0) {
remaining--;
}
}

@Override
public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
Minecraft mc = Minecraft.getInstance();
if (mc.player == null || mc.options.hideGui) {
return;
}
if (remaining > 0 && text != null && !text.isEmpty()) {
int width = graphics.guiWidth();
int height = graphics.guiHeight();
graphics.drawString(mc.font, text, (width - mc.font.width(text)) / 2, height - 72, color(remaining, elapsed), false);
}
}
}
