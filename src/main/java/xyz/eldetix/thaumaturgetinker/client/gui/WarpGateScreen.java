/*
 * Container screen for the warp gate menu. It draws the panel texture, the player-inventory label,
 * a fixed "locked" caption and a 13x13 lock button in the panel's top-left corner. Pressing the
 * button sends container button 0 to the server. The lock sprite shows only while the menu's gate
 * reports locked, so its look follows the state synced to the client.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import xyz.eldetix.thaumaturgetinker.menu.WarpGateMenu;

public final class WarpGateScreen extends AbstractContainerScreen<WarpGateMenu> {
    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/gui/warpgate.png");

    public WarpGateScreen(WarpGateMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Added after super.init, because that call computes leftPos and topPos.
        addRenderableWidget(new LockButton(leftPos + 5, topPos + 5));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after super.render so slot tooltips sit on top of the widgets.
        renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Overriding this drops the default title label; only the inventory label is drawn.
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        g.drawString(font, Component.translatable("ttmisc.lockedGate"), leftPos + 20, topPos + 7, 0xFF999999, false);
    }

    private final class LockButton extends AbstractButton {
        LockButton(int x, int y) {
            super(x, y, 13, 13, Component.translatable("ttmisc.lockedGate"));
        }

        @Override
        public void onPress() {
            // Both null checks guard against a missing client or game mode; id 0 is given its
            // meaning by the menu on the server side.
            if (minecraft != null && minecraft.gameMode != null)
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The sprite comes from u 176 of the panel texture; when unlocked nothing is drawn,
            // but the button stays clickable.
            if (menu.gate.locked) g.blit(TEXTURE, getX(), getY(), 176, 0, 13, 13, 256, 256);
        }
    }
}
