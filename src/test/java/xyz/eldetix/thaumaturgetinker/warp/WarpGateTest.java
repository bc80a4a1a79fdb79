/*
 * Covers warp gates and sky pearls: the gate menu's slot filter and lock button, and the teleport
 * payload's refusal cases and its jump to another dimension. It also covers attuning a pearl on a
 * gate and clearing it. Each test starts with a gate at here and the player two blocks west. clear
 * returns the player, empties and removes the gates at here and there in both dimensions, and
 * clears chat, so message checks see only their own test.
 */
package xyz.eldetix.thaumaturgetinker.warp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.SkyPearlData;
import xyz.eldetix.thaumaturgetinker.block.WarpGateBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;
import xyz.eldetix.thaumaturgetinker.menu.WarpGateMenu;
import xyz.eldetix.thaumaturgetinker.network.WarpGateNetwork;

/** Warp gates and sky pearls, in x 8020..8040, z 20..40 (and the same place in the nether). */
class WarpGateTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld(), nether = game.server().getLevel(Level.NETHER);
    /**
     * there lies four blocks east of here and holds the second gate in either dimension.
     */
    private final BlockPos here = new BlockPos(8030, 64, 30), there = new BlockPos(8034, 64, 30);

    @BeforeEach
    void place() {
        player.teleportTo(level, 8028.5, 64, 30.5, Set.of(), 0, 0);
        level.setBlock(here, WarpGateBlock.BLOCK.get().defaultBlockState(), 3);
    }

    @AfterEach
    void clear() {
        player.teleportTo(level, 8028.5, 64, 30.5, Set.of(), 0, 0);
        player.closeContainer();
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        for (ServerLevel l : new ServerLevel[] {level, nether}) for (BlockPos p : new BlockPos[] {here, there}) {
            // The gate's contents are emptied while its block entity still exists, then the block
            // is replaced with air.
            if (l.getBlockEntity(p) instanceof WarpGateEntity gate) gate.inventory.clearContent();
            l.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        }
        player.messages.clear();
    }

    /**
     * The cast assumes a gate was placed at p.
     */
    private WarpGateEntity gate(ServerLevel l, BlockPos p) { return (WarpGateEntity) l.getBlockEntity(p); }

    private void click(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private ItemStack pearl(ServerLevel l, BlockPos p) {
        ItemStack pearl = new ItemStack(SkyPearl.ITEM.get());
        SkyPearlData.bind(pearl, p, l.dimension().location());
        return pearl;
    }

    @Test
    void theMenuTakesOnlyPearlsAndItsButtonLocksTheGate() {
        // An empty hand opens the gate menu.
        click(here, ItemStack.EMPTY);
        WarpGateMenu menu = assertInstanceOf(WarpGateMenu.class, player.containerMenu);
        player.getInventory().setItem(0, new ItemStack(SkyPearl.ITEM.get()));
        player.getInventory().setItem(1, new ItemStack(Items.DIAMOND));
        // The two quick moves target the slots holding the pearl and the diamond: the pearl must
        // land in gate slot 0 and the diamond must be refused.
        menu.quickMoveStack(player, 37);
        menu.quickMoveStack(player, 38);
        assertTrue(gate(level, here).inventory.getItem(0).is(SkyPearl.ITEM.get()));
        assertTrue(player.getInventory().getItem(1).is(Items.DIAMOND), "a diamond stays in the inventory");

        // Button 0 must lock the gate at here.
        assertTrue(menu.clickMenuButton(player, 0));
        assertTrue(gate(level, here).locked);
        level.setBlock(there, WarpGateBlock.BLOCK.get().defaultBlockState(), 3);
        // A second gate holds a pearl pointing back at the locked gate, so a jump from there must
        // be refused with the noTeleport message.
        gate(level, there).inventory.setItem(0, pearl(level, here));
        player.teleportTo(8034.5, 64, 30.5);
        assertFalse(WarpGateNetwork.handle(player, new WarpGateNetwork.Payload(there, 0)));
        assertEquals(Component.translatable("ttmisc.noTeleport").getString(), player.messages.getLast().getString());
    }

    @Test
    void aPayloadSendsThePlayerAboveTheAttunedGateInAnotherDimension() {
        nether.setBlock(there, WarpGateBlock.BLOCK.get().defaultBlockState(), 3);
        gate(level, here).inventory.setItem(0, pearl(nether, there));
        // In order: index 10 is out of range, slot 1 is empty, and the overworld has no gate at
        // there, only the nether does.
        assertFalse(WarpGateNetwork.handle(player, new WarpGateNetwork.Payload(here, 10)), "bad index");
        assertFalse(WarpGateNetwork.handle(player, new WarpGateNetwork.Payload(here, 1)), "empty slot");
        assertFalse(WarpGateNetwork.handle(player, new WarpGateNetwork.Payload(there, 0)), "no gate there");
        // From x 8040.5 the gate at 8030 is too far, while the two blocks of the start position
        // are close enough.
        player.teleportTo(8040.5, 64, 30.5);
        assertFalse(WarpGateNetwork.handle(player, new WarpGateNetwork.Payload(here, 0)), "too far");

        player.teleportTo(8028.5, 64, 30.5);
        // Sent through the network path, the payload must land the player centred one block above
        // the nether gate, at y 65.
        PacketDistributor.sendToServer(new WarpGateNetwork.Payload(here, 0));
        assertSame(nether, player.level());
        assertEquals(new Vec3(8034.5, 65, 30.5), player.position());
    }

    @Test
    void aPearlUsedOnAGateIsAttunedAndASneakingUseClearsIt() {
        ItemStack pearl = new ItemStack(SkyPearl.ITEM.get());
        // Using an unattuned pearl on the gate attunes it to the gate's position and the overworld
        // instead of opening the menu.
        click(here, pearl);
        assertTrue(SkyPearlData.attuned(pearl));
        assertEquals(here, SkyPearlData.position(pearl));
        assertEquals(Level.OVERWORLD.location(), SkyPearlData.dimension(pearl));
        assertSame(player.inventoryMenu, player.containerMenu, "the pearl does not open the menu");

        player.setShiftKeyDown(true);
        // A sneaking use in the air clears the attunement.
        player.gameMode.useItem(player, level, pearl, InteractionHand.MAIN_HAND);
        assertFalse(SkyPearlData.attuned(pearl));
    }
}
