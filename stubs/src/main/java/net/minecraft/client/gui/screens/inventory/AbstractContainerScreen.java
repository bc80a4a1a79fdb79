// Stand-in for Minecraft: a screen over a menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, imageHeight = 166, inventoryLabelX = 8, inventoryLabelY = 72, leftPos, topPos;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
    public T getMenu() { return menu; }
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBg(g, partialTick, mouseX, mouseY);
        super.render(g, mouseX, mouseY, partialTick);
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        for (Slot s : menu.slots) if (s.isActive()) g.renderItem(s.getItem(), s.x, s.y);
        hoveredSlot = findSlot(mouseX, mouseY);
        renderLabels(g, mouseX, mouseY);
        g.pose().popPose();
    }
    /**
     * Only the title is drawn. Minecraft's renderLabels also draws playerInventoryTitle at
     * inventoryLabelX and inventoryLabelY.
     */
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) { g.drawString(font, title, 8, 6, 0x404040, false); }
    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    protected void renderTooltip(GuiGraphics g, int x, int y) { if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) g.renderTooltip(font, hoveredSlot.getItem(), x, y); }
    private Slot findSlot(double mx, double my) {
        for (Slot s : menu.slots) if (s.isActive() && mx >= leftPos + s.x - 1 && mx < leftPos + s.x + 17 && my >= topPos + s.y - 1 && my < topPos + s.y + 17) return s;
        return null;
    }
    public Slot getSlotUnderMouse() { return findSlot(minecraft.mouseX, minecraft.mouseY); }
    @Override public boolean mouseClicked(double mx, double my, int button) {
        if (super.mouseClicked(mx, my, button)) return true;
        Slot slot = findSlot(mx, my);
        if (slot == null && mx >= leftPos && my >= topPos && mx < leftPos + imageWidth && my < topPos + imageHeight) return false;
        // Each click sends one pickup, or a quick-move when shift is held over a slot. Minecraft's
        // screen also handles drag splitting, double-click collecting and number-key swaps.
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot != null ? slot.index : -999, button, slot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
    }
    @Override public boolean isPauseScreen() { return false; }
    @Override public void onClose() { minecraft.player.closeContainer(); super.onClose(); }
}
