/*
 * Checks that an infused grain turns an awkward potion into the air potion, and checks what each
 * of the four imbued effects does in the world. All tests share one booted game, its player and
 * the player's server level. Each test works in its own corner of the reserved area. It applies an
 * effect by drinking or by addEffect, advances the world with game.tick, then checks entities or
 * blocks. clear() runs after every test and strips the effects, fire, zombies and blocks, so each
 * test starts from plain air.
 */
package xyz.eldetix.thaumaturgetinker.crops;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.potion.ImbuedPotionEffects;
import xyz.eldetix.thaumaturgetinker.potion.InfusedPotions;

/** Brewing and the four imbued effects. Area x 6040..6100, z 40..100. */
class ImbuedPotionsTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = player.serverLevel();

    @AfterEach
    void clear() {
        // All four effects are removed, not just the one a test used, so an effect left by a
        // failed test cannot change the next one.
        for (Holder<MobEffect> effect : java.util.List.of(InfusedPotions.AIR, InfusedPotions.FIRE, InfusedPotions.EARTH, InfusedPotions.WATER))
            player.removeEffect(effect);
        player.clearFire();
        // zombie() spawns at y 64, which lies inside this y 60..80 box, so every zombie from these
        // tests is discarded.
        level.getEntitiesOfClass(Zombie.class, new AABB(6040, 60, 40, 6100, 80, 100)).forEach(Zombie::discard);
        // The y 64..70 band covers the stone at y 66, the forcefield panel at y 64..68 and the
        // lava at y 64. Flag 2 updates clients without notifying neighbours.
        for (int x = 6040; x <= 6100; x++) for (int y = 64; y <= 70; y++) for (int z = 40; z <= 100; z++)
            level.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), 2);
    }

    /**
     * Spawns a zombie at ground height y 64 and returns it so a test can attack it or watch its
     * position.
     */
    private Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Builds a plain potion item of the given kind, used as a brewing base.
     */
    private ItemStack potion(Holder<net.minecraft.world.item.alchemy.Potion> kind) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(kind));
        return stack;
    }

    @Test
    void awkwardPotionWithGrainBrewsTheImbuedPotion() {
        // mix returns the brewed output. An awkward base gives the air potion, while a water base
        // gives an empty stack, so the recipe needs the awkward base.
        PotionBrewing brewing = game.server().potionBrewing();
        ItemStack grain = new ItemStack(ThaumicTinkererModern.INFUSED_GRAIN_AIR.get());
        assertSame(InfusedPotions.POTION_AIR.get(), brewing.mix(grain, potion(Potions.AWKWARD)).getItem());
        assertTrue(brewing.mix(grain, potion(Potions.WATER)).isEmpty());
    }

    @Test
    void drunkAirPotionFlingsAHitMob() {
        player.teleportTo(6040.5, 64, 40.5);
        ItemStack drink = new ItemStack(InfusedPotions.POTION_AIR.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, drink);
        // Drinking starts here; the 33 ticks that follow outlast the vanilla drinking time of 32
        // ticks, so the effect has been applied before it is checked.
        player.gameMode.useItem(player, level, drink, InteractionHand.MAIN_HAND);
        game.tick(33);
        assertTrue(player.hasEffect(InfusedPotions.AIR));
        // The hand is emptied so the hit below is a bare-handed attack, not a use of the potion.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The zombie stands two blocks east of the player, within reach, and on the same z.
        Zombie zombie = zombie(6042.5, 40.5);
        player.gameMode.attack(zombie);
        assertTrue(ImbuedPotionEffects.tracked(zombie, false));
        game.tick(25);
        assertFalse(ImbuedPotionEffects.tracked(zombie, false), "the push lasts 20 ticks");
        // The player and zombie share z 40.5, so the hit pushes only along x; any change in z must
        // come from the tracked push.
        assertNotEquals(40.5, zombie.getZ(), "the hit's knockback is along x only; the pushes move it in z");
    }

    @Test
    void fireHitIgnitesTheVictimAndMobsNearIt() {
        player.teleportTo(6050.5, 64, 50.5);
        player.addEffect(new MobEffectInstance(InfusedPotions.FIRE, 200));
        // near stands 2 blocks past the victim and far stands 10 blocks past it, so the ignition
        // radius around the victim lies between 2 and 10.
        Zombie victim = zombie(6052.5, 50.5), near = zombie(6054.5, 50.5), far = zombie(6062.5, 50.5);
        player.gameMode.attack(victim);
        game.tick(5);
        assertTrue(victim.isOnFire());
        assertTrue(near.isOnFire());
        assertFalse(far.isOnFire());
        assertFalse(player.isOnFire());
    }

    @Test
    void earthHitRaisesAPanelThatVanishes() {
        player.teleportTo(6070.5, 64, 70.5);
        player.addEffect(new MobEffectInstance(InfusedPotions.EARTH, 200));
        // The stone sits inside the panel's 5x5 footprint, at y 66 and z 72.
        BlockPos stone = new BlockPos(6072, 66, 72);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        player.gameMode.attack(zombie(6074.5, 70.5));
        // The player is at x 6070.5 and the zombie at x 6074.5, so the panel rises at x 6072
        // between them. It fills y 64..68 and z 68..72, which is 25 cells; the stone keeps its
        // cell, leaving 24.
        assertEquals(24, forcefields(), "a 5x5 panel at x 6072, less the stone");
        assertSame(Blocks.STONE, level.getBlockState(stone).getBlock());
        game.tick(62);
        assertEquals(0, forcefields());
    }

    /**
     * Counts forcefield blocks only in the x 6072 plane, over the same 5x5 square the earth panel
     * fills.
     */
    private int forcefields() {
        int count = 0;
        for (int y = 64; y <= 68; y++) for (int z = 68; z <= 72; z++)
            if (level.getBlockState(new BlockPos(6072, y, z)).is(ThaumicTinkererModern.FORCEFIELD.get())) count++;
        return count;
    }

    @Test
    void waterTurnsLavaNearThePlayerToObsidian() {
        player.teleportTo(6090.5, 64, 90.5);
        player.addEffect(new MobEffectInstance(InfusedPotions.WATER, 200));
        // near is one block east of the player's block and far is two, so after one tick only lava
        // within one block has become obsidian.
        BlockPos near = new BlockPos(6091, 64, 90), far = new BlockPos(6092, 64, 90);
        level.setBlock(near, Blocks.LAVA.defaultBlockState(), 3);
        level.setBlock(far, Blocks.LAVA.defaultBlockState(), 3);
        game.tick(1);
        assertSame(Blocks.OBSIDIAN, level.getBlockState(near).getBlock());
        assertSame(Blocks.LAVA, level.getBlockState(far).getBlock());
    }
}
