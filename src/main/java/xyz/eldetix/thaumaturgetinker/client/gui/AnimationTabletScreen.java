/*
 * Draws the animation tablet's container screen and adds one 16x16 button for its click switch.
 * Pressing the button only sends button id 0 for this menu to the server, and the screen changes
 * nothing locally. The button's icon is read each frame from the menu's tile, so it changes once
 * the tile's leftClick value syncs back to the client.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import xyz.eldetix.thaumaturgetinker.menu.AnimationTabletMenu;

/** The tablet's screen: the item slot, the player's inventory and the left/right click switch. */
public final class AnimationTabletScreen extends AbstractContainerScreen<AnimationTabletMenu> {
    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/gui/animation_tablet.png");

    public AnimationTabletScreen(AnimationTabletMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void init() {
        super.init();
        // The position is an offset from leftPos and topPos. init runs again on every resize, so
        // the button is rebuilt in the same place on the panel.
        addRenderableWidget(new ClickButton(leftPos + 100, topPos + 35));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after super.render so the slot tooltips appear above the slots and the button.
        renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Copies the panel from the texture's top-left corner at imageWidth by imageHeight. The
        // 256 by 256 values give the full texture size used to scale the UVs.
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
    }

    private final class ClickButton extends AbstractButton {
        ClickButton(int x, int y) {
            super(x, y, 16, 16, Component.translatable("ttmisc.animationTablet.click"));
        }

        @Override
        public void onPress() {
            // Both can be null while no world is loaded, and the press is then dropped. Id 0 is
            // the only button id this screen sends.
            if (minecraft != null && minecraft.gameMode != null)
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }

        /**
         * The icon is picked from menu.tile on every frame, not on press, so it shows the synced
         * mode even when another player changed it.
         */
        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The texture's two 16x16 icons beside the panel: a left click, then a right click.
            g.blit(TEXTURE, getX(), getY(), 176, menu.tile.leftClick ? 0 : 16, 16, 16, 256, 256);
        }
    }
}
