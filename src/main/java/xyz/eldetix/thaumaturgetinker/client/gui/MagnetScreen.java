/*
 * Draws the mob magnet's container screen and adds one 13x13 button that sends button id 0 to the
 * server's menu. The screen keeps no state of its own. The button's icon is read each frame from
 * the menu's tile adult flag, so it follows that value as it syncs to the client.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import xyz.eldetix.thaumaturgetinker.menu.MagnetMenu;

/**
 * Mob magnet screen: the soul mould slot, the player's inventory and a button switching between
 * adults and babies.
 */
public final class MagnetScreen extends AbstractContainerScreen<MagnetMenu> {
    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/gui/magnet.png");

    public MagnetScreen(MagnetMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        super.init();
        // The offset from leftPos and topPos keeps the button on the panel, because init rebuilds
        // it on every resize.
        addRenderableWidget(new AgeButton(leftPos + 100, topPos + 36));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Copies the panel from the texture's origin at imageWidth by imageHeight. 256 by 256 is
        // the texture's full size for UV scaling.
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    private final class AgeButton extends AbstractButton {
        AgeButton(int x, int y) {
            // The button carries no text, so only its icon tells the current mode.
            super(x, y, 13, 13, Component.empty());
        }

        @Override
        public void onPress() {
            // A press is dropped while no world or game mode exists. Id 0 is the only id this
            // screen sends.
            if (minecraft != null && minecraft.gameMode != null)
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }

        /**
         * The u offset 189 is 176 plus the 13-pixel icon width, so the two icons sit edge to edge
         * in one row at v 0.
         */
        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The adult icon sits at u 176, the baby icon beside it.
            g.blit(TEXTURE, getX(), getY(), menu.tile.adult ? 176 : 189, 0, 13, 13, 256, 256);
        }
    }
}
