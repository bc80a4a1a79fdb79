// Stand-in for Minecraft: the client player, mirroring its server twin each tick.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer sp;

    public LocalPlayer(ClientLevel level, ServerPlayer sp) { super(level, sp.getScoreboardName()); this.sp = sp; sync(); }
    public ServerPlayer serverPlayer() { return sp; }
    public void sync() {
        setPos(sp.getX(), sp.getY(), sp.getZ());
        setYRot(sp.getYRot());
        setXRot(sp.getXRot());
        setShiftKeyDown(sp.isShiftKeyDown());
        tickCount = sp.tickCount;
        for (int i = 0; i < sp.getInventory().getContainerSize(); i++) getInventory().setItem(i, sp.getInventory().getItem(i));
        getInventory().selected = sp.getInventory().selected;
        getAbilities().instabuild = sp.getAbilities().instabuild;
    }
    @Override public boolean isCreative() { return sp.isCreative(); }
    @Override public boolean isSpectator() { return sp.isSpectator(); }
    @Override public void closeContainer() { sp.closeContainer(); containerMenu = inventoryMenu; }
}
