// Stand-in for Minecraft: a drawable tooltip part.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.*;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {
    Map<Class<?>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    int getHeight();
    int getWidth(Font font);
    default void renderImage(Font font, int x, int y, GuiGraphics graphics) {}
    /**
     * A class with no factory makes get return null, so apply throws NullPointerException.
     * Minecraft throws IllegalArgumentException for an unknown component.
     */
    static ClientTooltipComponent create(TooltipComponent c) { return FACTORIES.get(c.getClass()).apply(c); }
}
