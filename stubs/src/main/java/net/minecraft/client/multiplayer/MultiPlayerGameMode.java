// Stand-in for Minecraft: menu clicks, sent to the server player's menu; item use, run on the client and then on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int id, int button) {
        var sp = Minecraft.getInstance().player.serverPlayer();
        var m = sp.containerMenu;
        if (m.containerId == id && m.stillValid(sp) && m.clickMenuButton(sp, button)) m.broadcastChanges();
    }
    public void handleInventoryMouseClick(int id, int slot, int button, ClickType type, Player player) {
        var sp = Minecraft.getInstance().player.serverPlayer();
        var m = sp.containerMenu;
        if (m.containerId == id && m.stillValid(sp)) { m.clicked(slot, button, type, sp); m.broadcastChanges(); }
    }
    public InteractionResult useItem(Player player, InteractionHand hand) {
        var sp = Minecraft.getInstance().player.serverPlayer();
        InteractionResult r = sp.gameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
        sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
        return r;
    }
    public boolean canHurtPlayer() { var p = Minecraft.getInstance().player; return !p.isCreative() && !p.isSpectator(); }
}
