// Stand-in for NeoForge: collects server data reload listeners; the server runs them when data loads.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>(); private final RegistryAccess registryAccess;
    public AddReloadListenerEvent(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }
    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }
    public List<PreparableReloadListener> getListeners() { return listeners; }
    public RegistryAccess getRegistryAccess() { return registryAccess; }
}
