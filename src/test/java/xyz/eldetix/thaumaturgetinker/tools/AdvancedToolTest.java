/*
 * Checks the shapes AdvancedToolModes builds and how an area break starts. A test Tool records
 * every startMining call and harvests the pick shape over the top face, so destroying one log
 * shows the plane mined once with its drops brought to the player. The last test casts the
 * dislocation focus from the off hand while the awakened pick is held and expects only the focused
 * block taken.
 */
package xyz.eldetix.thaumaturgetinker.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.AdvancedTool;
import xyz.eldetix.thaumaturgetinker.item.AdvancedToolMining;
import xyz.eldetix.thaumaturgetinker.item.AdvancedToolModes;
import xyz.eldetix.thaumaturgetinker.item.AwakenedPick;

/** The advanced tools' rules: the mode shapes on every face, and only the player's dig starts an area break. */
class AdvancedToolTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = player.serverLevel();

    /** An advanced tool that mines the pick's shape across the top face, as the awakened pick does. */
    static final class Tool extends Item implements AdvancedTool {
        /**
         * Holds the origin's state at each startMining call, so its size counts the calls and its
         * entries show whether the origin was still there.
         */
        final List<BlockState> origins = new ArrayList<>();

        Tool() { super(new Item.Properties().stacksTo(1)); }

        @Override public String toolType() { return "pick"; }

        @Override public void startMining(ServerPlayer player, BlockPos pos) {
            origins.add(player.level().getBlockState(pos));
            // Harvests the current mode's pick shape as if the top face were hit, keeping only
            // blocks AdvancedToolMining.material accepts for a pick.
            AdvancedToolMining.harvest(player, pos, AdvancedToolModes.pick(AdvancedToolModes.get(player.getMainHandItem()), Direction.UP),
                    state -> AdvancedToolMining.material(state, "pick"));
        }
    }

    private void fill(BlockPos from, BlockPos to, Block block) {
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) level.setBlock(pos, block.defaultBlockState(), 3);
    }

    private int dropped(AABB box) {
        int n = 0;
        // Sums stack counts, not entities, and discards each counted item so a later call starts
        // from zero.
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box)) { n += item.getItem().getCount(); item.discard(); }
        return n;
    }

    @Test
    void modeShapesCoverTheirBlocksOnEveryFace() {
        BlockPos origin = new BlockPos(7050, 70, 50);
        for (Direction face : Direction.values()) {
            // A 5x5 plane is 25 blocks; 24 positions means the origin is not among them, on every
            // face.
            assertEquals(24, AdvancedToolModes.pick(1, face).positions(origin).size(), "5x5 plane across " + face);
            assertEquals(10, AdvancedToolModes.pick(2, face).positions(origin).size(), "line of 10 from " + face);
            // The line runs away from the clicked face, into the block, and reaches 10 blocks past
            // the origin.
            assertTrue(AdvancedToolModes.pick(2, face).positions(origin).contains(origin.relative(face.getOpposite(), 10)), "the line goes away from " + face);
            assertEquals(15, AdvancedToolModes.shovel(2, face).positions(origin).size(), "column from " + face);
        }
    }

    @Test
    void breakingABlockWithAnAdvancedToolMinesItsPlaneOnceAndBringsTheDrops() {
        BlockPos origin = new BlockPos(7010, 70, 10);
        Tool tool = new Tool();
        ItemStack stack = new ItemStack(tool);
        // One change() puts the stack in the mode whose pick shape is the 5x5 plane the checks
        // below expect.
        AdvancedToolModes.change(stack);
        fill(origin.offset(-3, 0, -3), origin.offset(3, 0, 3), Blocks.OAK_LOG);
        // Standing 6 blocks below and 6.5 south of the origin keeps the box checked for drops
        // apart from the logs.
        player.setPos(7010.5, 64, 16.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        try {
            assertTrue(player.gameMode.destroyBlock(origin));
            assertEquals(List.of(Blocks.OAK_LOG.defaultBlockState()), tool.origins, "started once, with the origin still there");
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, 0, -3), origin.offset(3, 0, 3))) {
                // The ring at distance 3 must stay log, so the break is exactly 5x5, and the
                // origin itself must be air.
                boolean inPlane = Math.abs(pos.getX() - origin.getX()) <= 2 && Math.abs(pos.getZ() - origin.getZ()) <= 2;
                assertEquals(inPlane, level.getBlockState(pos).isAir(), pos.toString());
            }
            // 24 items, one for each plane block other than the origin, must land within a block
            // of the player.
            assertEquals(24, dropped(new AABB(player.blockPosition()).inflate(1)), "the plane's drops land at the player");
        } finally {
            // In finally, so the held tool, logs and drops are cleared even when an assertion
            // fails.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            fill(origin.offset(-3, 0, -3), origin.offset(3, 0, 3), Blocks.AIR);
            dropped(new AABB(origin).inflate(4));
        }
    }

    @Test
    void onlyADigStartsTheAreaBreakNotTheDislocationFocusAskingToTakeABlock() {
        BlockPos origin = new BlockPos(7010, 70, 70);
        fill(origin.offset(-2, 0, -2), origin.offset(2, 0, 2), Blocks.STONE);
        ItemStack pick = new ItemStack(AwakenedPick.ITEM.get());
        AdvancedToolModes.change(pick);
        // At pitch 90 the player looks straight down at the origin from one block above it.
        player.moveTo(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5, 0, 90);
        player.setItemInHand(InteractionHand.MAIN_HAND, pick);
        // The awakened pick sits in the main hand in its changed mode while the dislocation focus
        // is cast from the off hand.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ThaumicTinkererModern.FOCUS_DISLOCATION.get()));
        AuraHelper.setVis(level, origin, AuraHelper.BASE_VIS);
        try {
            player.gameMode.useItem(player, level, player.getOffhandItem(), InteractionHand.OFF_HAND);
            // Only the origin may turn to air; the stone around it shows that no area break ran.
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, 0, -2), origin.offset(2, 0, 2)))
                assertEquals(pos.equals(origin), level.getBlockState(pos).isAir(), pos.toString());
        } finally {
            player.getInventory().clearContent();
            fill(origin.offset(-2, 0, -2), origin.offset(2, 0, 2), Blocks.AIR);
            dropped(new AABB(origin).inflate(4));
        }
    }
}
