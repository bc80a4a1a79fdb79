/*
 * Checks the cleansing and XP talismans and the blood sword through item use by a player placed at
 * 8070.5, 64, 70.5 before each test. switched is the shared step: it puts a new stack in the main
 * hand, uses it with or without sneaking and returns what is held. clear strips effects, fire and
 * lost health, and removes every entity but the player in the test area.
 */
package xyz.eldetix.thaumaturgetinker.trinkets;

import static org.junit.jupiter.api.Assertions.*;
import static xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern.*;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.item.BloodSwordItem;
import xyz.eldetix.thaumaturgetinker.item.CleansingTalismanItem;

/** The talismans and the blood sword, in x 8050..8100, z 50..100. */
class TrinketsTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld();

    @BeforeEach
    void place() {
        player.teleportTo(level, 8070.5, 64, 70.5, Set.of(), 0, 0);
    }

    @AfterEach
    void clear() {
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        // The effects are copied first because removeEffect changes the collection being walked.
        for (var e : List.copyOf(player.getActiveEffects())) player.removeEffect(e.getEffect());
        player.clearFire();
        player.setHealth(player.getMaxHealth());
        // Passing player as the excluded entity keeps the player from being discarded.
        for (Entity e : level.getEntities(player, new AABB(8050, 50, 50, 8100, 100, 100))) e.discard();
    }

    /** Sneak-uses a new stack of the item in the main hand; returns the stack held. */
    private ItemStack switched(Item item, boolean sneaking) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.setShiftKeyDown(sneaking);
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // Sneaking is turned off again, so ticks that follow see a standing player.
        player.setShiftKeyDown(false);
        return player.getMainHandItem();
    }

    @Test
    void anEnabledCleansingTalismanRemovesOneHarmOnceASecondForOneDurability() {
        // A plain use leaves the talisman disabled.
        ItemStack off = switched(CLEANSING_TALISMAN.get(), false);
        assertFalse(CleansingTalismanItem.enabled(off));
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 2000));
        player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 2000));
        game.tick(20);
        assertEquals(2, player.getActiveEffects().size(), "disabled, nothing is cleansed");

        ItemStack on = switched(CLEANSING_TALISMAN.get(), true);
        assertTrue(CleansingTalismanItem.enabled(on));
        // One second, 20 ticks, removes exactly one of the two effects and costs one point of
        // durability.
        game.tick(20);
        assertEquals(1, player.getActiveEffects().size());
        assertEquals(1, on.getDamageValue());
        player.removeEffect(player.getActiveEffects().iterator().next().getEffect());
        // Fire also counts as a harm: 200 ticks of burning are put out within the next second for
        // a second point.
        player.setRemainingFireTicks(200);
        game.tick(20);
        assertFalse(player.isOnFire());
        assertEquals(2, on.getDamageValue());
    }

    @Test
    void anEnabledXpTalismanDrawsOrbsToItsHolder() {
        switched(XP_TALISMAN.get(), false);
        // A 5-point orb six blocks east of the player.
        ExperienceOrb orb = new ExperienceOrb(level, 8076.5, 64, 70.5, 5);
        level.addFreshEntity(orb);
        game.tick(10);
        // While the talisman is disabled, ten ticks must not move the orb at all.
        assertEquals(8076.5, orb.getX(), 1e-6, "disabled, the orb stays");

        switched(XP_TALISMAN.get(), true);
        int xp = player.totalExperience;
        game.tick(40);
        assertTrue(orb.isRemoved());
        // Collecting the orb adds exactly its 5 points.
        assertEquals(xp + 5, player.totalExperience);
    }

    @Test
    void theBloodSwordSwitchesOnlyOnASneakingUse() {
        assertFalse(BloodSwordItem.active(switched(BLOOD_SWORD.get(), false)));
        ItemStack sword = switched(BLOOD_SWORD.get(), true);
        assertTrue(BloodSwordItem.active(sword));
        // A second sneaking use switches the sword back off.
        player.setShiftKeyDown(true);
        player.gameMode.useItem(player, level, sword, InteractionHand.MAIN_HAND);
        assertFalse(BloodSwordItem.active(sword));
    }
}
