// Stand-in for JEI: the host side: loads the plugins, keeps their screen handlers by class, and answers the extra areas of an open screen.
package mezz.jei.library;

import java.util.*;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;

public final class JeiHost {
    public static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static final Map<Class<?>, List<IGuiContainerHandler<?>>> HANDLERS = new LinkedHashMap<>();

    public static void load(List<?> plugins) {
        for (Object o : plugins) {
            IModPlugin plugin = (IModPlugin) o;
            PLUGINS.add(plugin);
            plugin.registerGuiHandlers(new IGuiHandlerRegistration() {
                @Override public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> cls, IGuiContainerHandler<T> h) { HANDLERS.computeIfAbsent(cls, c -> new ArrayList<>()).add(h); }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Rect2i> getGuiExtraAreas(Screen screen) {
        ArrayList<Rect2i> out = new ArrayList<>();
        HANDLERS.forEach((cls, handlers) -> { if (cls.isInstance(screen)) for (IGuiContainerHandler h : handlers) out.addAll(h.getGuiExtraAreas((AbstractContainerScreen) screen)); });
        return out;
    }
}
