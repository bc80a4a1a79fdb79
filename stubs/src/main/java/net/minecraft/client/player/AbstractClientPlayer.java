// Stand-in for Minecraft: a client-side player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public AbstractClientPlayer(ClientLevel level, String name) { super(level, name); }
}
