// Stand-in for Minecraft: a clickable button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton {
    private final int x, y;
    protected final int width, height;

    /**
     * The message argument is dropped here, while Minecraft's button keeps it.
     */
    public AbstractButton(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; }
    public abstract void onPress();
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderWidget(g, mouseX, mouseY, partialTick); }
    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    protected abstract void updateWidgetNarration(NarrationElementOutput output);
    protected void defaultButtonNarrationText(NarrationElementOutput output) {}
    public boolean mouseClicked(double mx, double my, int button) {
        // Any left click inside the bounds presses the button. Minecraft also checks that the
        // button is active and visible, and plays a click sound.
        if (button != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        onPress();
        return true;
    }
    public int getX() { return x; }
    public int getY() { return y; }
}
