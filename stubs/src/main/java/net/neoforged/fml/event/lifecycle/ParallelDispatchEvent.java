// Stand-in for NeoForge: a loading event whose queued work runs when the launcher finishes the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final ModContainer container;
    private final List<Runnable> work = new ArrayList<>();

    protected ParallelDispatchEvent(ModContainer container) { this.container = container; }
    public ModContainer getContainer() { return container; }
    /**
     * The future is done before the work runs; NeoForge completes it after the work runs.
     */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) { work.add(runnable); return CompletableFuture.completedFuture(null); }
    /** Host side: runs the queued work, as the loader does after the event. */
    public void runQueuedWork() { work.forEach(Runnable::run); work.clear(); }
}
