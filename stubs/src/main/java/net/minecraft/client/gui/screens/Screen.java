// Stand-in for Minecraft: a screen with buttons.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    public final List<AbstractButton> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft mc, int width, int height) { minecraft = mc; font = mc.font; this.width = width; this.height = height; buttons.clear(); init(); }
    protected void init() {}
    public void tick() {}
    public boolean isPauseScreen() { return true; }
    public void onClose() { minecraft.setScreen(null); }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { buttons.forEach(b -> b.render(g, mouseX, mouseY, partialTick)); }
    protected <T extends AbstractButton> T addRenderableWidget(T button) { buttons.add(button); return button; }
    public boolean mouseClicked(double x, double y, int button) { return List.copyOf(buttons).stream().anyMatch(b -> b.mouseClicked(x, y, button)); }
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) { return false; }
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) { return false; }
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { if (keyCode == 256) onClose(); return keyCode == 256; }
    /**
     * Only key code 340 counts here. Minecraft's hasShiftDown also counts 344.
     */
    public static boolean hasShiftDown() { return Minecraft.getInstance().keysDown.contains(340); }
    /**
     * This always passes the normal flag, while Minecraft passes the advanced flag when advanced
     * tooltips are turned on.
     */
    public static List<Component> getTooltipFromItem(Minecraft mc, ItemStack stack) { return stack.getTooltipLines(Item.TooltipContext.of(mc.level), mc.player, TooltipFlag.NORMAL); }
}
