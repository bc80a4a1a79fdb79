// Stand-in for Minecraft: a reload listener that just runs on the new resources.
package net.minecraft.server.packs.resources;

import java.util.concurrent.*;
import net.minecraft.util.profiling.ProfilerFiller;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
  void onResourceManagerReload(ResourceManager manager);
  default CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller prep, ProfilerFiller apply, Executor bg, Executor main) {
    return barrier.wait(null).thenRunAsync(() -> onResourceManagerReload(manager), main);
  }
}
