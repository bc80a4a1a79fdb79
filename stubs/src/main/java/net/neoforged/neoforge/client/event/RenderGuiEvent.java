// Stand-in for NeoForge: after the GUI layers.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public abstract class RenderGuiEvent extends net.neoforged.bus.api.Event {
    private final GuiGraphics guiGraphics;

    protected RenderGuiEvent(GuiGraphics g) { guiGraphics = g; }
    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public static class Post extends RenderGuiEvent { public Post(GuiGraphics g) { super(g); } }
}
