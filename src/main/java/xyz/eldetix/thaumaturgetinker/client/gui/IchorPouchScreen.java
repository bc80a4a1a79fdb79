/*
 * Shows the pouch container over one 256x256 background texture, with no title or inventory labels
 * drawn and vanilla slot tooltips on hover.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import xyz.eldetix.thaumaturgetinker.menu.IchorPouchMenu;

public final class IchorPouchScreen extends AbstractContainerScreen<IchorPouchMenu> {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/gui/ichorpouch.png");

    public IchorPouchScreen(IchorPouchMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Replaces the default container size so leftPos and topPos centre the full 256x256
        // texture.
        imageWidth = 256;
        imageHeight = 256;
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);
        renderTooltip(gui, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partial, int mouseX, int mouseY) {
        gui.blit(TEXTURE, leftPos, topPos, 0.0F, 0.0F, 256, 256, 256, 256);
    }
}
