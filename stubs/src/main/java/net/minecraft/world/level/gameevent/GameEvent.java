// Stand-in for Minecraft: a game event (vibration) kind; levels record the ones emitted.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
    public static final Holder<GameEvent> BLOCK_PLACE = Holder.direct(new GameEvent("block_place"));
}
