// Stand-in for Minecraft: frame timing.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
