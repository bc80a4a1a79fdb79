/*
 * Tests four devices in the overworld. A platform is solid from above and can be camouflaged. A
 * connector stores a source block and then links it to a target in range. A transvector passes on
 * its target's redstone, capabilities and clicks. A dislocator swaps its front cell with a linked
 * cell on a redstone pulse. click() drives every interaction as a right-click on a block's top
 * face and returns the newest chat message, and link() is two such clicks, source then target.
 * clear() undoes sneaking, open menus, held items and dimension changes, empties the test box and
 * discards every entity but the player.
 */
package xyz.eldetix.thaumaturgetinker.devices;

import static org.junit.jupiter.api.Assertions.*;
import static xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern.*;

import com.leclowndu93150.thaumaturge.api.aspect.AspectCapabilities;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.registry.TTBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.block.DislocatorBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.DislocatorEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.PlatformEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.TransvectorEntity;

/** Platform, connector, transvector interface and dislocator, in x 2000..2100, z 0..100. */
class DevicesTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    /**
     * The level is taken from the server's overworld, not from the player, because the connector
     * test moves the player into the nether.
     */
    private final ServerLevel level = game.server().overworld();

    private void set(BlockPos pos, Block block) { level.setBlock(pos, block.defaultBlockState(), 3); }

    private Block at(BlockPos pos) { return level.getBlockState(pos).getBlock(); }

    /** Right-clicks the top of pos holding stack, and returns the message it gave, if any. */
    private String click(ServerLevel in, BlockPos pos, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Message counts are compared before and after, so a click that adds no message returns
        // null instead of an older message.
        int before = player.messages.size();
        player.gameMode.useItemOn(player, in, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return player.messages.size() > before ? player.messages.getLast().getString() : null;
    }

    /**
     * The first click stores the source in the connector stack. The returned message is the one
     * from the click on the target.
     */
    private String link(ItemStack connector, BlockPos from, BlockPos to) {
        click(level, from, connector);
        return click(level, to, connector);
    }

    @AfterEach
    void clear() {
        player.setShiftKeyDown(false);
        player.closeContainer();
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Brings the player back to the overworld if a test ended, or failed, in another
        // dimension.
        if (player.level() != level) player.teleportTo(level, 2050.5, 64, 50.5, 0, 0);
        for (int x = 2000; x <= 2030; x++) for (int y = 64; y <= 70; y++) for (int z = 5; z <= 15; z++) set(new BlockPos(x, y, z), Blocks.AIR);
        // Passing the player as the excluded entity keeps it from being discarded with the zombies
        // and items.
        for (var e : level.getEntities(player, new net.minecraft.world.phys.AABB(2000, 60, 0, 2100, 80, 100))) e.discard();
    }

    @Test
    void platformHoldsFromAboveOnlyAndTakesCamouflage() {
        BlockPos platform = new BlockPos(2010, 66, 10);
        set(platform, PLATFORM.get());
        // The platform's top face is at y 67, so a player placed there rests on it.
        player.teleportTo(level, 2010.5, 67, 10.5, 0, 0);
        game.tick(5);
        assertEquals(67, player.getY(), 1e-6, "a player on top stands on it");
        player.setShiftKeyDown(true);
        game.tick(20);
        // The grass at y 63 has its top at y 64, which is where the sneaking player lands.
        assertEquals(64, player.getY(), 1e-6, "sneaking drops through to the grass");
        player.setShiftKeyDown(false);
        // At y 64 the player's head is just under the platform at y 66. Moving upward at 0.6 for
        // one tick carries it past y 64.3 and into the block instead of being stopped.
        player.setDeltaMovement(0, 0.6, 0);
        game.tick(1);
        assertTrue(player.getY() > 64.3, "from below it rises into the platform");

        PlatformEntity tile = (PlatformEntity) level.getBlockEntity(platform);
        // Clicking with a block item sets the camouflage to that block's default state; an
        // empty-hand click clears it back to null.
        click(level, platform, new ItemStack(Items.OBSIDIAN));
        assertEquals(Blocks.OBSIDIAN.defaultBlockState(), tile.camouflage());
        click(level, platform, ItemStack.EMPTY);
        assertNull(tile.camouflage());
    }

    @Test
    void connectorLinksInRangeAndRefusesFarOtherDimensionAndGone() {
        // near is 3 blocks from the transvector and far is 5, so the link range lies between 3 and
        // 5 along x.
        BlockPos trans = new BlockPos(2010, 64, 10), near = new BlockPos(2013, 64, 10), far = new BlockPos(2015, 64, 10);
        set(trans, TRANSVECTOR.get());
        set(near, Blocks.STONE);
        set(far, Blocks.STONE);
        TransvectorEntity tile = (TransvectorEntity) level.getBlockEntity(trans);
        ItemStack connector = new ItemStack(CONNECTOR.get());
        assertEquals("The target is too far from the link source.", link(connector, trans, far));
        // near is clicked alone, without clicking the transvector again, which shows the refused
        // link kept the stored source.
        assertEquals("Link complete.", click(level, near, connector), "the stored source survives a refusal");
        assertEquals(near, tile.target());

        // Stores the transvector as the source again before the click from the nether.
        click(level, trans, connector);
        ServerLevel nether = game.server().getLevel(Level.NETHER);
        player.teleportTo(nether, 2010.5, 64, 10.5, 0, 0);
        assertEquals("The stored link source is in another dimension.", click(nether, new BlockPos(2011, 63, 10), connector));
        player.teleportTo(level, 2010.5, 65, 12.5, 0, 0);

        set(trans, Blocks.AIR);
        // The source block was removed. The next click reports no source stored, so this failure
        // also cleared the connector.
        assertEquals("The stored link source is no longer there.", click(level, near, connector));
        assertEquals("No link source stored: use the connector on a transvector or dislocator first.", click(level, near, connector));
    }

    @Test
    void transvectorForwardsSignalsEssentiaAndClicks() {
        BlockPos trans = new BlockPos(2010, 64, 10), beside = trans.west();
        set(trans, TRANSVECTOR.get());
        ItemStack connector = new ItemStack(CONNECTOR.get());
        player.teleportTo(level, 2010.5, 64, 12.5, 0, 0);
        BlockPos power = new BlockPos(2013, 64, 10);
        set(power, Blocks.REDSTONE_BLOCK);
        // beside is the transvector's west neighbour. It reads no signal until the link to the
        // redstone block three blocks east.
        assertEquals(0, level.getBestNeighborSignal(beside));
        link(connector, trans, power);
        assertEquals(15, level.getBestNeighborSignal(beside), "the target's power comes out of the transvector");

        BlockPos jar = new BlockPos(2012, 65, 10);
        set(jar, TTBlocks.JAR.get());
        link(connector, trans, jar);
        // Both capabilities asked of the transvector return the jar's own block entity.
        assertSame(level.getBlockEntity(jar), level.getCapability(EssentiaCapabilities.TRANSPORT, trans, Direction.UP));
        assertSame(level.getBlockEntity(jar), level.getCapability(AspectCapabilities.CONTAINER, trans, Direction.UP));

        BlockPos chest = new BlockPos(2012, 64, 10);
        set(chest, Blocks.CHEST);
        // Sneaking is held only for the two link clicks; the empty-hand click on the transvector
        // afterwards is made standing.
        player.setShiftKeyDown(true);
        link(connector, trans, chest);
        player.setShiftKeyDown(false);
        click(level, trans, ItemStack.EMPTY);
        assertSame(level.getBlockEntity(chest), ((ChestMenu) player.containerMenu).getContainer(), "the click opens the linked chest");
        // Five diamonds go into the chest through the open menu. They then show up in the
        // comparator output and the item handler, both read on the transvector.
        player.containerMenu.getSlot(0).set(new ItemStack(Items.DIAMOND, 5));
        assertTrue(level.getBlockState(trans).getAnalogOutputSignal(level, trans) > 0, "a comparator reads the chest's fill");
        assertEquals(Items.DIAMOND, level.getCapability(Capabilities.ItemHandler.BLOCK, trans, Direction.UP).getStackInSlot(0).getItem());
    }

    @Test
    void dislocatorSwapsOnPulseStoresOnePulseAndRefusesBedrock() {
        BlockPos placedOn = new BlockPos(2010, 63, 10), dis = placedOn.above(), target = new BlockPos(2010, 64, 14);
        // Yaw 90 looks toward negative x, so the block placed from here faces east, back at the
        // player.
        player.teleportTo(level, 2011.5, 64, 10.5, 90, 0);
        click(level, placedOn, new ItemStack(DISLOCATOR_ITEM.get()));
        assertEquals(Direction.EAST, level.getBlockState(dis).getValue(DislocatorBlock.FACING), "it faces the player who placed it");
        // The player moves well away so it is not in either cell the dislocator swaps.
        player.teleportTo(level, 2030.5, 64, 10.5, 0, 0);
        // The front cell is east of the dislocator and the redstone goes on its west side.
        BlockPos front = dis.east(), power = dis.west();
        set(front, Blocks.STONE);
        var zombie = net.minecraft.world.entity.EntityType.ZOMBIE.create(level);
        zombie.setPos(target.getX() + 0.5, target.getY(), target.getZ() + 0.5);
        level.addFreshEntity(zombie);
        // The linked cell is 4 blocks south of the dislocator, and the zombie stands in it.
        link(new ItemStack(CONNECTOR.get()), dis, target);

        set(power, Blocks.REDSTONE_BLOCK);
        // Placing the redstone block is the first pulse. The swap happens at once: the stone moves
        // to the linked cell, the front cell turns to air and the zombie moves to the front cell's
        // centre.
        assertEquals(Blocks.STONE, at(target));
        assertEquals(Blocks.AIR, at(front));
        assertEquals(front.getX() + 0.5, zombie.getX(), 1e-6, "the zombie in the linked cell moves to the front cell");
        assertEquals(front.getZ() + 0.5, zombie.getZ(), 1e-6);

        set(power, Blocks.AIR);
        set(power, Blocks.REDSTONE_BLOCK);
        // The power was just removed and replaced, a second pulse inside the cooldown. It still
        // has not fired after 5 ticks but has after 11, so the cooldown ends between them.
        game.tick(5);
        assertEquals(Blocks.STONE, at(target), "a pulse inside the cooldown waits");
        game.tick(6);
        assertEquals(Blocks.AIR, at(target), "the stored pulse fires after the cooldown");
        assertEquals(Blocks.STONE, at(front));
        // The redstone stays in place for 11 more ticks and no further swap happens, so a held
        // signal counts as one pulse.
        game.tick(11);
        assertEquals(Blocks.AIR, at(target), "a held signal is one pulse");

        set(target, Blocks.BEDROCK);
        // Bedrock fills the linked cell and the zombie is put back into it before the next pulse.
        zombie.teleportTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5);
        set(power, Blocks.AIR);
        set(power, Blocks.REDSTONE_BLOCK);
        assertEquals(Blocks.BEDROCK, at(target));
        assertEquals(Blocks.STONE, at(front));
        // The zombie stays where it was, both cells keep their blocks, and the stored link remains
        // after the refusal.
        assertEquals(target.getZ() + 0.5, zombie.getZ(), 1e-6, "a refused swap moves nobody");
        assertNotNull(((DislocatorEntity) level.getBlockEntity(dis)).target());
    }
}
