// Stand-in for Minecraft: screens by menu type, opened with the menu.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { SCREENS.put(type, factory); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        Minecraft mc = Minecraft.getInstance();
        // A type with no registered screen is silently ignored here, where Minecraft logs a
        // warning.
        if (SCREENS.get(type) instanceof ScreenConstructor f) { mc.player.containerMenu = menu; mc.setScreen(f.create(menu, mc.player.getInventory(), title)); }
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> { U create(T menu, Inventory inventory, Component title); }
}
