/*
 * Hooks into JEI so that its ingredient overlay stays off the extra areas the enchanter screen
 * reports.
 */
package xyz.eldetix.thaumaturgetinker.compat;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

import xyz.eldetix.thaumaturgetinker.client.gui.EnchanterScreen;

@JeiPlugin
public final class TTJeiPlugin implements IModPlugin {

    /**
     * JEI identifies this plugin by this id.
     */
    private static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "jei_plugin");

    @Override public ResourceLocation getPluginUid() { return UID; }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Tell JEI to keep its overlay clear of the enchanter screen's extra areas.
        registration.addGuiContainerHandler(EnchanterScreen.class, new IGuiContainerHandler<>() {
            @Override
            public List<Rect2i> getGuiExtraAreas(EnchanterScreen screen) {
                // The areas are requested from the screen on every call rather than stored here.
                return screen.extraAreas();
            }
        });
    }
}
