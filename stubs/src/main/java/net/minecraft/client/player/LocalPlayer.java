// Stand-in for Minecraft: the client player, mirroring its server twin each tick: own copies of its stacks, the magic mod's synced data, its item use; its Curios slots through the shared UUID.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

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
        for (int i = 0; i < sp.getInventory().getContainerSize(); i++) if (!ItemStack.matches(getInventory().getItem(i), sp.getInventory().getItem(i))) getInventory().setItem(i, sp.getInventory().getItem(i).copy());
        getInventory().selected = sp.getInventory().selected;
        getAbilities().instabuild = sp.getAbilities().instabuild;
        var data = sp.getPersistentData();
        for (String k : data.getAllKeys()) if (k.startsWith("thaumaturge:")) getPersistentData().put(k, data.get(k).copy());
        if (!sp.isUsingItem()) stopUsingItem();
        else if (!isUsingItem()) startUsingItem(sp.getUseItem() == sp.getOffhandItem() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }
    @Override public UUID getUUID() { return sp.getUUID(); }
    @Override public boolean isCreative() { return sp.isCreative(); }
    @Override public boolean isSpectator() { return sp.isSpectator(); }
    /**
     * This closes the server player's menu directly and leaves the screen set. Minecraft's
     * LocalPlayer sends a close packet and also clears the screen.
     */
    @Override public void closeContainer() { sp.closeContainer(); containerMenu = inventoryMenu; }
}
