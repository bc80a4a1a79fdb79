// Stand-in for NeoForge: a server player driven by code, with no client (payloads to it are not sent).
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.*;

public class FakePlayer extends ServerPlayer {
  public FakePlayer(ServerLevel level, String name) { super(level.getServer(), level, name); }
  public boolean isSpectator() { return false; }
  public boolean isCreative() { return false; }
}
