/*
 * Exposes a setter for the server connection's above-ground tick counter, which the vanilla
 * floating check counts up. Writing a low value restarts that count.
 */
package xyz.eldetix.thaumaturgetinker.mixin;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerGamePacketListenerImpl.class)
public interface FlightConnectionAccessor {
    @Accessor("aboveGroundTickCount") void thaumaturgetinker$resetFloatingTicks(int value);
}
