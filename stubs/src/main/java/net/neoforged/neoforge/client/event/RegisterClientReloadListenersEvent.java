// Stand-in for NeoForge: client reload listeners.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public class RegisterClientReloadListenersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public final List<PreparableReloadListener> listeners = new ArrayList<>();

    /**
     * Only stored; NeoForge registers it with the resource manager.
     */
    public void registerReloadListener(PreparableReloadListener listener) { listeners.add(listener); }
}
