// Stand-in for Minecraft: a profiler (nothing is profiled here).
package net.minecraft.util.profiling;

/**
 * This stub declares no methods, while the real ProfilerFiller has push, pop and other calls.
 */
public interface ProfilerFiller {}
