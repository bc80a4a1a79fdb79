/*
 * Drives the awakened and ichor tools through the server-side calls that a player's actions use:
 * item use, block breaking and swinging. Each test then checks the blocks, inventory or item data
 * that result. Every test shares one booted game and its player, so each one sets up through hold,
 * which clears the inventory, applies the mode and points the player straight down. cleanUp then
 * undoes sneaking, item use and dropped items. Each test works in its own patch around x
 * 7000..7100, so their blocks don't overlap.
 */
package xyz.eldetix.thaumaturgetinker.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.item.*;

/** The awakened and ichor tools as the player uses them. */
class AwakenedToolsTest {
    /**
     * The player and level come from this game, and fields are initialised in textual order, so
     * game must stay first.
     */
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = player.serverLevel();

    private void fill(BlockPos from, BlockPos to, Block block) {
        // betweenClosed includes both corners, so fill(a, a, b) sets a single block; flag 3
        // updates neighbours and sends the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) level.setBlock(pos, block.defaultBlockState(), 3);
    }

    /** Holds stack in a freshly cleared inventory, standing over pos and looking straight down at it. */
    private ItemStack hold(Item item, int mode, BlockPos pos) {
        player.getInventory().clearContent();
        ItemStack stack = new ItemStack(item);
        // A mode is reached only by stepping change that many times from a fresh stack. The first
        // test shows the steps run 0, 1, 2 and back to 0.
        for (int i = 0; i < mode; i++) AdvancedToolModes.change(stack);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Feet at y + 1 and pitch 90 put the player on top of pos looking straight down, so the
        // targeted block is pos.
        player.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 0, 90);
        return stack;
    }

    @AfterEach
    void cleanUp() {
        player.getInventory().clearContent();
        player.setShiftKeyDown(false);
        player.releaseUsingItem();
        // The box covers this file's x range, so item drops from mined blocks don't pile up across
        // tests.
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, new AABB(7000, 0, 0, 7100, 256, 100))) item.discard();
    }

    @Test
    void sneakUseCyclesTheModeAndTheTooltipFollows() {
        // Every tool runs the same sneak-use cycle; the item's toString labels which one failed.
        for (Item item : List.of(AwakenedPick.ITEM.get(), AwakenedShovel.ITEM.get(), AwakenedAxe.ITEM.get(), AwakenedSword.ITEM.get(), AwakenedShield.ITEM.get())) {
            ItemStack stack = hold(item, 0, new BlockPos(7090, 80, 90));
            player.setShiftKeyDown(true);
            List<Integer> modes = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                player.gameMode.useItem(player, level, stack, InteractionHand.MAIN_HAND);
                modes.add(AdvancedToolModes.get(stack));
            }
            // Three sneaking uses from mode 0 give 1, 2 and then 0, so the mode wraps after three
            // steps.
            assertEquals(List.of(1, 2, 0), modes, item.toString());
            // One more step puts the stack in mode 1, and the tooltip's last line must be the mode
            // 1 text built from the tool's type.
            AdvancedToolModes.change(stack);
            List<Component> lines = new ArrayList<>();
            item.appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
            assertEquals(Component.translatable("ttmisc.mode." + ((AdvancedTool) item).toolType() + ".1").getString(), lines.getLast().getString());
        }
        // Without sneaking the awakened sword and shield still block.
        for (Item item : List.of(AwakenedSword.ITEM.get(), AwakenedShield.ITEM.get())) {
            ItemStack stack = hold(item, 0, new BlockPos(7090, 80, 90));
            player.setShiftKeyDown(false);
            player.gameMode.useItem(player, level, stack, InteractionHand.MAIN_HAND);
            // Without sneaking, use must start blocking and leave the mode at 0.
            assertTrue(player.isUsingItem(), item.toString());
            assertEquals(0, AdvancedToolModes.get(stack));
            player.releaseUsingItem();
        }
    }

    @Test
    void pickAndShovelMineTheirModesShape() {
        BlockPos plane = new BlockPos(7010, 40, 10);
        // Air is cleared above the layer, so only the layer itself can be mined.
        fill(plane.offset(-3, 1, -3), plane.offset(3, 23, 3), Blocks.AIR);
        hold(AwakenedPick.ITEM.get(), 1, plane);
        assertTrue(player.gameMode.destroyBlock(plane));
        // Mode 1 must clear the 5 by 5 square within 2 blocks of the target and leave the ring at
        // offset 3 standing.
        for (BlockPos pos : BlockPos.betweenClosed(plane.offset(-3, 0, -3), plane.offset(3, 0, 3)))
            assertEquals(Math.abs(pos.getX() - plane.getX()) <= 2 && Math.abs(pos.getZ() - plane.getZ()) <= 2, level.getBlockState(pos).isAir(), "plane " + pos);

        BlockPos line = new BlockPos(7030, 40, 10);
        fill(line.offset(0, 1, 0), line.offset(0, 23, 0), Blocks.AIR);
        hold(AwakenedPick.ITEM.get(), 2, line);
        player.gameMode.destroyBlock(line);
        // Mode 2 digs straight down: dy 0 to -10 become air (eleven blocks), while dy -11 stays.
        for (int dy = 0; dy >= -11; dy--) assertEquals(dy > -11, level.getBlockState(line.offset(0, dy, 0)).isAir(), "line " + dy);

        BlockPos column = new BlockPos(7050, 70, 10);
        // The dirt runs from -9 to +8, and the player stands at +9 looking down. The expected
        // result is that blocks -8..7 are dug and both end blocks stay, so the dig reaches above
        // as well as below the broken block.
        fill(column.offset(0, -9, 0), column.offset(0, 8, 0), Blocks.DIRT);
        hold(AwakenedShovel.ITEM.get(), 2, column.offset(0, 9, 0));
        player.gameMode.destroyBlock(column);
        for (int dy = -9; dy <= 8; dy++) assertEquals(dy > -9 && dy < 8, level.getBlockState(column.offset(0, dy, 0)).isAir(), "column " + dy);
        // The column is emptied so the next run starts from air.
        fill(column.offset(0, -9, 0), column.offset(0, 8, 0), Blocks.AIR);
    }

    @Test
    void axeModeTwoFellsTheTreeOfItsLogType() {
        // An oak trunk six blocks tall, a birch log touching it at height 3, and an oak log at
        // height 7, two across, with a gap between it and the trunk top.
        BlockPos root = new BlockPos(7070, 70, 10), birch = root.offset(1, 3, 0), branch = root.offset(2, 7, 0);
        fill(root, root.above(5), Blocks.OAK_LOG);
        level.setBlock(birch, Blocks.BIRCH_LOG.defaultBlockState(), 3);
        level.setBlock(branch, Blocks.OAK_LOG.defaultBlockState(), 3);
        hold(AwakenedAxe.ITEM.get(), 2, root);
        // After hold has aimed down, the player is moved to stand beside the trunk, facing along
        // +z.
        player.moveTo(root.getX() + 0.5, root.getY(), root.getZ() - 1.5, 0, 0);
        player.gameMode.destroyBlock(root);
        for (int dy = 0; dy <= 5; dy++) assertTrue(level.getBlockState(root.above(dy)).isAir(), "log " + dy);
        assertTrue(level.getBlockState(branch).isAir(), "a log one gap away belongs to the tree");
        // The birch log touches the trunk but is a different log type, so it must survive.
        assertEquals(Blocks.BIRCH_LOG, level.getBlockState(birch).getBlock());
        level.setBlock(birch, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void theAwakenedAxeCutsCobwebAtShearsSpeed() {
        // 15 is the cobweb speed of shears, which the awakened axe must match.
        assertEquals(15f, new ItemStack(AwakenedAxe.ITEM.get()).getDestroySpeed(Blocks.COBWEB.defaultBlockState()));
    }

    @Test
    void protoclaySwapsInTheToolTheBlockWants() {
        BlockPos dirt = new BlockPos(7010, 62, 60);
        hold(AwakenedPick.ITEM.get(), 0, dirt.above());
        player.getInventory().add(new ItemStack(AwakenedShovel.ITEM.get()));
        player.getInventory().add(new ItemStack(Protoclay.ITEM.get()));
        // Starting to break the block at dirt.above with a pick, while a shovel and protoclay are
        // carried, must swap the shovel into the main hand.
        player.gameMode.startDestroyBlock(dirt.above(), Direction.UP);
        assertTrue(player.getMainHandItem().getItem() instanceof AwakenedShovel);
        // A grass block is put back in case the start of breaking removed it.
        level.setBlock(dirt.above(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
    }

    @Test
    void swingingAtALogWithProtoclayCarriedSwapsInTheAxe() {
        BlockPos log = new BlockPos(7030, 70, 60);
        level.setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        hold(AwakenedPick.ITEM.get(), 0, log);
        player.getInventory().add(new ItemStack(AwakenedAxe.ITEM.get()));
        player.getInventory().add(new ItemStack(Protoclay.ITEM.get()));
        player.swing(InteractionHand.MAIN_HAND);
        // One tick runs after the swing so it is handled before the check.
        game.tick();
        assertTrue(player.getMainHandItem().getItem() instanceof AwakenedAxe);
        level.setBlock(log, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void ichorToolsTakeNoDamageAndTheSwordHalvesHits() {
        BlockPos stone = new BlockPos(7090, 40, 60);
        ItemStack pick = hold(KamiTools.PICK.get(), 0, stone);
        player.gameMode.destroyBlock(stone);
        assertEquals(0, pick.getDamageValue());
        hold(KamiTools.SWORD.get(), 0, stone);
        // Using the ichor sword starts blocking before the hit.
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        player.setHealth(20);
        // Resetting invulnerableTime keeps earlier damage from making this hurt call do nothing.
        player.invulnerableTime = 0;
        player.hurt(player.damageSources().lava(), 9.0F);
        // Health 20 minus the 5 from (1 + 9) / 2 leaves 15.
        assertEquals(15.0F, player.getHealth(), 1e-4, "(1 + 9) / 2 taken while blocking with the ichor sword");
        player.setHealth(20);
    }
}
