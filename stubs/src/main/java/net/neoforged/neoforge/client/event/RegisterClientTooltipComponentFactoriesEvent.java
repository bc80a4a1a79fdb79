// Stand-in for NeoForge: tooltip part factories.
package net.neoforged.neoforge.client.event;

import java.util.function.Function;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class RegisterClientTooltipComponentFactoriesEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) { ClientTooltipComponent.FACTORIES.put(type, c -> factory.apply((T) c)); }
}
