/*
 * Fires three focus items on a live server through cast, which puts the focus in the main hand and
 * runs the server's useItem path, then checks the world. place and clear return the player to
 * 8045.5, 64, 45.5 in the overworld around each test. clear also ends item use and sneaking,
 * empties the inventory and discards other entities in the box, so orbs and zombies from one test
 * never reach the next.
 */
package xyz.eldetix.thaumaturgetinker.foci;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.focus.RecallFocus;
import xyz.eldetix.thaumaturgetinker.focus.ShadowbeamFocus;
import xyz.eldetix.thaumaturgetinker.focus.XPDrainFocus;

/** The KAMI foci, in x 8040..8060, z 40..60. */
class KamiFociTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld();

    @BeforeEach
    void place() {
        player.teleportTo(level, 8045.5, 64, 45.5, Set.of(), 0, 0);
    }

    @AfterEach
    void clear() {
        player.releaseUsingItem();
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        player.teleportTo(level, 8045.5, 64, 45.5, Set.of(), 0, 0);
        // The box, x 8040..8060, y 50..100, z 40..60, holds every orb and zombie spawned here; the
        // player is the excluded entity and stays.
        for (Entity e : level.getEntities(player, new AABB(8040, 50, 40, 8060, 100, 60))) e.discard();
    }

    private void cast(ItemStack focus) {
        player.setItemInHand(InteractionHand.MAIN_HAND, focus);
        player.gameMode.useItem(player, player.serverLevel(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    @Test
    void recallTakesTheCasterBackToTheRecordedPlaceAcrossDimensions() {
        ItemStack focus = new ItemStack(RecallFocus.ITEM.get());
        // The sneaking cast records 8045.5, 64, 45.5 in the overworld; the plain cast from the
        // Nether must come back to exactly that point and level.
        player.setShiftKeyDown(true);
        cast(focus);
        player.setShiftKeyDown(false);
        player.teleportTo(game.server().getLevel(Level.NETHER), 8050.5, 70, 50.5, Set.of(), 0, 0);
        // Reuses the held stack, not a new one, so the recall sees whatever the sneaking cast left
        // on it.
        cast(player.getMainHandItem());
        assertSame(level, player.level());
        assertEquals(new Vec3(8045.5, 64, 45.5), player.position());
    }

    @Test
    void xpDrainTakesNearbyOrbsIntoTheCaster() {
        // The orb sits 5 blocks east of the player; one tick after the cast, all 14 points must be
        // in totalExperience and no orb may be left in the box.
        ExperienceOrb.award(level, new Vec3(8050.5, 64, 45.5), 14);
        int xp = player.totalExperience;
        cast(new ItemStack(XPDrainFocus.ITEM.get()));
        game.tick(1);
        assertEquals(xp + 14, player.totalExperience);
        assertTrue(level.getEntitiesOfClass(ExperienceOrb.class, new AABB(8040, 50, 40, 8060, 100, 60)).isEmpty());
    }

    @Test
    void shadowbeamHurtsTheFirstMobOnTheLookAndHandsItsPointsOver() {
        BiConsumer<ResourceKey<Level>, List<Vec3>> emitter = ShadowbeamFocus.SPARKLE_EMITTER;
        List<Vec3> points = new ArrayList<>();
        // SPARKLE_EMITTER is static, so the original is saved here and restored in finally; the
        // lambda only collects the beam's points for the last assertion.
        ShadowbeamFocus.SPARKLE_EMITTER = (dimension, beam) -> points.addAll(beam);
        try {
            Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
            // At yaw 0 the player faces +z, so the zombie stands 5 blocks straight ahead of the
            // look.
            zombie.setPos(8045.5, 64, 50.5);
            level.addFreshEntity(zombie);
            cast(new ItemStack(ShadowbeamFocus.ITEM.get()));
            assertTrue(zombie.getHealth() < zombie.getMaxHealth());
            assertEquals(50.5, points.getLast().z, 0.6, "the beam runs up to the zombie and stops");
        } finally {
            ShadowbeamFocus.SPARKLE_EMITTER = emitter;
        }
    }
}
