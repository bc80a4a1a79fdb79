// Stand-in for NeoForge: fired after tags are (re)bound.
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {
    public enum UpdateCause { SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED }
    private final RegistryAccess registryAccess; private final UpdateCause cause; private final boolean integratedServer;
    public TagsUpdatedEvent(RegistryAccess registryAccess, boolean fromClientPacket, boolean isIntegratedServerConnection) {
        this.registryAccess = registryAccess; this.cause = fromClientPacket ? UpdateCause.CLIENT_PACKET_RECEIVED : UpdateCause.SERVER_DATA_LOAD; this.integratedServer = isIntegratedServerConnection;
    }
    public RegistryAccess getRegistryAccess() { return registryAccess; }
    public UpdateCause getUpdateCause() { return cause; }
    public boolean shouldUpdateStaticData() { return cause == UpdateCause.SERVER_DATA_LOAD || !integratedServer; }
}
