// Stand-in for Minecraft: menu clicks, sent to the server player's menu; item use, run on the client and then on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int id, int button) {
        var sp = Minecraft.getInstance().player.serverPlayer();
        var m = sp.containerMenu;
        if (m.containerId == id && m.stillValid(sp) && m.clickMenuButton(sp, button)) m.broadcastChanges();
    }
    public void handleInventoryMouseClick(int id, int slot, int button, ClickType type, Player player) {
        var sp = Minecraft.getInstance().player.serverPlayer();
        var m = sp.containerMenu;
        // The click is applied only to the server player's menu. Minecraft also runs it on the
        // client menu before sending it.
        if (m.containerId == id && m.stillValid(sp)) { m.clicked(slot, button, type, sp); m.broadcastChanges(); }
    }
    public InteractionResult useItem(Player player, InteractionHand hand) {
        var ev = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        InteractionResult r = player.isSpectator() ? InteractionResult.PASS : ev.isCanceled() ? ev.cancellationResult : player.getItemInHand(hand).use(player.level(), player, hand).getResult();
        var sp = Minecraft.getInstance().player.serverPlayer();
        sp.gameMode.useItem(sp, sp.level(), sp.getItemInHand(hand), hand);
        return r;
    }
    public boolean canHurtPlayer() { var p = Minecraft.getInstance().player; return !p.isCreative() && !p.isSpectator(); }
}
