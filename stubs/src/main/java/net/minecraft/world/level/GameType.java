// Stand-in for Minecraft: a player's game mode.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
    public int getId() { return ordinal(); }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public boolean isCreative() { return this == CREATIVE; }
}
