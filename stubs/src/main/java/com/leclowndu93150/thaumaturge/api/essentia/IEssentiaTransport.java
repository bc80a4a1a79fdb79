// Stand-in for the magic mod: a block that moves essentia through its sides by suction.
package com.leclowndu93150.thaumaturge.api.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import net.minecraft.core.*;

public interface IEssentiaTransport {
    boolean isConnectable(Direction side);
    boolean canInputFrom(Direction side);
    boolean canOutputTo(Direction side);
    void setSuction(Holder<IAspect> aspect, int amount);
    Holder<IAspect> getSuctionType(Direction side);
    int getSuctionAmount(Direction side);
    int getMinimumSuction();
    Holder<IAspect> getEssentiaType(Direction side);
    int getEssentiaAmount(Direction side);
    int takeEssentia(Holder<IAspect> aspect, int amount, Direction side);
    int spaceFor(Holder<IAspect> aspect, Direction side);
    int addEssentia(Holder<IAspect> aspect, int amount, Direction side);
}
