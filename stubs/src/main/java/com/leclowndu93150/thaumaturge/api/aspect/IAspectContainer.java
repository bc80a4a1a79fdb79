// Stand-in for the magic mod: a block holding aspects that can be checked and drained directly.
package com.leclowndu93150.thaumaturge.api.aspect;

import net.minecraft.core.Holder;

public interface IAspectContainer {
    boolean holds(Holder<IAspect> aspect, int amount);
    boolean drain(Holder<IAspect> aspect, int amount);
}
