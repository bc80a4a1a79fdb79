/*
 * Uses the awakened pick on overworld bedrock to check that bedrockDimensionID = 0 stops the
 * portal, that breaking bedrock opens a portal and right-clicking closes it, and that walking into
 * the portal reaches the bedrock dimension at the same x and z with a return portal above the
 * arrival point. shards kills mobs as the player to check that endermen in the End and zombified
 * piglins in the Nether drop shards, and endermen in the overworld do not.
 */
package xyz.eldetix.thaumaturgetinker.bedrock;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.KamiResources;
import xyz.eldetix.thaumaturgetinker.item.AwakenedPick;
import xyz.eldetix.thaumaturgetinker.world.BedrockPortal;

/** The portal the awakened pick opens, the trip through it, and the shards. */
class BedrockPortalTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();

    @Test
    void pickOpensThePortalWhichTakesThePlayerThereAndBack() throws Exception {
        ServerLevel overworld = game.server().overworld();
        // The bedrock block used by every step of the test sits at y 3.
        BlockPos bedrock = new BlockPos(7040, 3, 80);
        // Clears the column above the bedrock up to y 63, so the player can stand on it and the
        // return trip has a clear column.
        for (int y = 4; y < 64; y++) overworld.setBlock(new BlockPos(7040, y, 80), Blocks.AIR.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AwakenedPick.ITEM.get()));
        // A pitch of 90 looks straight down onto the bedrock.
        player.moveTo(7040.5, 4, 80.5, 0, 90);
        Path file = Path.of("config", "thaumaturgetinker-common.toml");
        Files.createDirectories(file.getParent());
        try {
            // Value 0 switches the portal off, so the pick leaves the bedrock in place.
            Files.writeString(file, "bedrockDimensionID = 0\n");
            game.container().loadConfig(ModConfig.Type.COMMON);
            player.gameMode.startDestroyBlock(bedrock, Direction.UP);
            assertEquals(Blocks.BEDROCK, overworld.getBlockState(bedrock).getBlock(), "switched off by bedrockDimensionID = 0");
        } finally {
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
        }
        // The defaults are back, so the same action now opens the portal.
        player.gameMode.startDestroyBlock(bedrock, Direction.UP);
        assertEquals(BedrockPortal.BLOCK.get(), overworld.getBlockState(bedrock).getBlock());
        // Right-clicking the portal block with the pick turns it back to bedrock.
        player.gameMode.useItemOn(player, overworld, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(bedrock), Direction.UP, bedrock, false));
        assertEquals(Blocks.BEDROCK, overworld.getBlockState(bedrock).getBlock(), "right-click closes it");

        player.gameMode.startDestroyBlock(bedrock, Direction.UP);
        // The pick is removed from the hand, so only walking into the portal is tested.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Moves the player into the portal block; one tick runs the trip.
        player.moveTo(7040.5, 3, 80.5, 0, 0);
        game.tick();
        assertEquals(BedrockPortal.DIMENSION, player.level().dimension());
        assertEquals(7040.5, player.getX());
        assertEquals(80.5, player.getZ());
        // The arrival height may differ by up to 0.5.
        assertEquals(251, player.getY(), 0.5, "arrives at y 251");
        assertEquals(BedrockPortal.BLOCK.get(), player.level().getBlockState(new BlockPos(7040, 254, 80)).getBlock(), "the return portal");
        // Stepping into the return portal at y 254 takes the player back to the overworld.
        player.moveTo(7040.5, 254, 80.5, 0, 0);
        game.tick();
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertTrue(player.getY() >= 64, "lands on the surface");
        // Restores the bedrock, so the overworld is left as it was.
        overworld.setBlock(bedrock, Blocks.BEDROCK.defaultBlockState(), 3);
    }

    /** Kills up to n mobs of the type in the level as the player; the number of shards of the kind dropped. */
    private int shards(ResourceKey<Level> where, EntityType<? extends LivingEntity> type, KamiResources.Kind kind, int n) {
        ServerLevel level = game.server().getLevel(where);
        Item shard = KamiResources.item(kind);
        int found = 0;
        // Stops at the first kill that drops any shard, or after n kills.
        for (int i = 0; i < n && found == 0; i++) {
            LivingEntity mob = type.create(level);
            // Every mob spawns at the same point, inside the box searched below.
            mob.moveTo(7060.5, 100, 60.5, 0, 0);
            level.addFreshEntity(mob);
            // A player attack, so the kill counts as the player's.
            mob.hurt(player.damageSources().playerAttack(player), 1000);
            for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, new AABB(7050, 90, 50, 7070, 110, 70))) {
                if (item.getItem().is(shard)) found++;
                // Every item in the box is discarded, shard or not, so each kill is counted from
                // an empty box.
                item.discard();
            }
            // Discarded whether or not the hit killed it, so mobs do not pile up over many kills.
            mob.discard();
        }
        return found;
    }

    @Test
    void endermenInTheEndAndPiglinsInTheNetherDropShards() {
        // Drops are random, so up to 600 kills are tried until one shard appears.
        assertTrue(shards(Level.END, EntityType.ENDERMAN, KamiResources.Kind.ENDER_SHARD, 600) > 0);
        assertTrue(shards(Level.NETHER, EntityType.ZOMBIFIED_PIGLIN, KamiResources.Kind.NETHER_SHARD, 300) > 0);
        // Across all 200 kills, an overworld enderman must never drop an ender shard.
        assertEquals(0, shards(Level.OVERWORLD, EntityType.ENDERMAN, KamiResources.Kind.ENDER_SHARD, 200));
    }
}
