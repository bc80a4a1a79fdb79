// Stand-in for NeoForge: key mapping registration.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public final List<KeyMapping> mappings = new ArrayList<>();

    /**
     * Only stored; NeoForge adds it to the game options' key mappings.
     */
    public void register(KeyMapping key) { mappings.add(key); }
}
