// Stand-in for NeoForge: screen events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends net.neoforged.bus.api.Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }

    public static class Render extends ScreenEvent {
        Render(Screen s) { super(s); }
        public static class Pre extends Render implements ICancellableEvent { public Pre(Screen s) { super(s); } }
    }
    public static class MouseScrolled extends ScreenEvent {
        private final double dx, dy;

        MouseScrolled(Screen s, double dx, double dy) { super(s); this.dx = dx; this.dy = dy; }
        public double getScrollDeltaX() { return dx; }
        public double getScrollDeltaY() { return dy; }
        public static class Pre extends MouseScrolled implements ICancellableEvent { public Pre(Screen s, double dx, double dy) { super(s, dx, dy); } }
    }
}
