// Stand-in for NeoForge: where a payload arrived (the receiving side's player and flow); work runs at once on this thread.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
  Player player();
  PacketFlow flow();
  /**
   * This runs the task now, while NeoForge queues it for the main thread.
   */
  default CompletableFuture<Void> enqueueWork(Runnable task) { try { task.run(); return CompletableFuture.completedFuture(null); } catch (Throwable t) { return CompletableFuture.failedFuture(t); } }
}
