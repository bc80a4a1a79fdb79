// Stand-in for the magic mod: the research a player knows (found) and has completed; learn/complete are how the game grants it.
package com.leclowndu93150.thaumaturge.api.capability;

import net.minecraft.resources.ResourceLocation;

public interface IPlayerKnowledge {
    boolean isResearchComplete(ResourceLocation research);
    boolean isResearchKnown(ResourceLocation research);
    void learn(ResourceLocation research);
    void complete(ResourceLocation research);
}
