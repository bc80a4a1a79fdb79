// Stand-in for Minecraft: something reloaded when resources or data reload.
package net.minecraft.server.packs.resources;

import java.util.concurrent.*;
import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
  CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prep, ProfilerFiller apply, Executor bg, Executor main);
  interface PreparationBarrier { <T> CompletableFuture<T> wait(T value); }
  /**
   * Extra to Minecraft: reloads at once on this thread.
   */
  static void reloadNow(PreparableReloadListener l, ResourceManager manager) { l.reload(CompletableFuture::completedFuture, manager, null, null, Runnable::run, Runnable::run).join(); }
}
