/*
 * Puts the mod's KAMI armour on the booted player and measures its effects: the vis discount and
 * damage cut of a full ichorcloth set and the revealing helm, the awakened boots' haste, grass
 * spread, air speed and thorns and their U key switch, the server resending that switch state on
 * login, dimension change and respawn, flight from the awakened chest, and soul hearts taking
 * damage first. undress runs after each test to clear armour, switch state, soul hearts and haste,
 * so tests do not depend on each other.
 */
package xyz.eldetix.thaumaturgetinker.armour;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import com.leclowndu93150.thaumaturge.content.casters.CasterManager;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.*;
import xyz.eldetix.thaumaturgetinker.network.AwakenedArmorStatus;
import xyz.eldetix.thaumaturgetinker.network.SoulHearts;

/** The ichorcloth, awakened and revealing armour on the player, and soul hearts. */
class KamiArmourTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = player.serverLevel();

    /**
     * Resets health to 20 and the damage cooldown, deals lava damage, and returns the health lost;
     * health is restored to 20 afterwards, so calls can follow each other. Unarmoured, hit(10)
     * returns 10.
     */
    private float hit(float damage) {
        player.setHealth(20);
        // Without clearing this, a hit inside the cooldown left by the previous hit would be
        // ignored or cut.
        player.invulnerableTime = 0;
        player.hurt(player.damageSources().lava(), damage);
        float taken = 20 - player.getHealth();
        player.setHealth(20);
        return taken;
    }

    @AfterEach
    void undress() {
        // Empties each slot used by the KAMI armour types.
        for (EquipmentSlot slot : KamiArmor.TYPES.stream().map(t -> t.getSlot()).toList()) player.setItemSlot(slot, ItemStack.EMPTY);
        // Switches the status back on and syncs it, so a test that turned it off with U does not
        // leave the client or server off for the next test.
        AwakenedArmorStatus.set(player, true);
        AwakenedArmorStatus.sync(player);
        SoulHearts.set(player, 0);
        player.removeEffect(MobEffects.DIG_SPEED);
        game.tick();
    }

    @Test
    void fullIchorclothGivesItsDiscountAndTakesLessDamageAndTheRevealingHelmItsOwn() {
        // Measured before any armour goes on, as the baseline.
        float bare = hit(10);
        // TYPES and ITEMS are read by the same index, so both lists must be in the same piece
        // order.
        for (int i = 0; i < 4; i++) player.setItemSlot(KamiArmor.TYPES.get(i).getSlot(), new ItemStack(KamiArmor.ITEMS.get(i).get()));
        assertEquals(0.15F, CasterManager.getTotalVisDiscount(player), 1e-6F);
        assertEquals(10, bare, 1e-4);
        // With 0.85 of the damage taken off, 10 becomes 10 × 0.15 = 1.5.
        assertEquals(1.5F, hit(10), 1e-4, "0.85 of it is taken off");

        ItemStack helm = new ItemStack(ThaumicTinkererModern.REVEALING_HELM.get());
        assertTrue(helm.has(TTDataComponents.GOGGLES_UPGRADE.get()));
        player.setItemSlot(EquipmentSlot.HEAD, helm);
        // Swapping the ichorcloth helm for the revealing helm moves the total from 0.15 to 0.15 −
        // 0.04 + 0.05 = 0.16.
        assertEquals(0.16F, CasterManager.getTotalVisDiscount(player), 1e-6F, "the helm's 5 for the ichorcloth helm's 4");
    }

    @Test
    void awakenedBootsWorkWhileSwitchedOnAndTheUKeySwitchesThem() {
        // The dirt block sits directly under the player's feet at y 64.
        BlockPos under = new BlockPos(7080, 63, 80);
        // Flag 3 notifies neighbours and sends the change to clients.
        level.setBlock(under, Blocks.DIRT.defaultBlockState(), 3);
        player.moveTo(7080.5, 64, 80.5, 0, 0);
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(AwakenedBoots.ITEM.get()));
        // One tick lets the boots' per-tick effects run.
        game.tick();
        assertTrue(player.hasEffect(MobEffects.DIG_SPEED));
        assertEquals(Blocks.GRASS_BLOCK, level.getBlockState(under).getBlock(), "grass spreads under foot");
        assertEquals(AwakenedBoots.airSpeed(player), player.getFlyingSpeed(), "the mixin's air speed");
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(7082.5, 64, 80.5, 0, 0);
        level.addFreshEntity(zombie);
        // A player attack from the zombie, so the boots have an attacker to damage back.
        player.hurt(player.damageSources().source(net.minecraft.world.damagesource.DamageTypes.PLAYER_ATTACK, zombie, zombie), 3);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth(), "thorns on the attacker");
        zombie.discard();

        // The key press goes through the client; three ticks let the payload reach the server and
        // the status come back.
        Minecraft.getInstance().pressKey(GLFW.GLFW_KEY_U);
        game.tick(3);
        assertFalse(AwakenedArmorStatus.enabled(player), "the payload switched the server off");
        assertFalse(AwakenedArmorStatus.enabled(Minecraft.getInstance().player));
        // Haste and dirt are reset by hand, so the next tick shows whether the switched-off boots
        // put them back.
        player.removeEffect(MobEffects.DIG_SPEED);
        level.setBlock(under, Blocks.DIRT.defaultBlockState(), 3);
        game.tick();
        assertFalse(player.hasEffect(MobEffects.DIG_SPEED));
        assertEquals(Blocks.DIRT, level.getBlockState(under).getBlock());
        assertNotEquals(AwakenedBoots.airSpeed(player), player.getFlyingSpeed());
        // Leaves grass on the spot, the state the boots produced earlier in the test.
        level.setBlock(under, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
    }

    @Test
    void theServerResendsTheStatusOnLoginDimensionChangeAndRespawn() {
        ServerPlayer other = new ServerPlayer(game.server(), level, "Other");
        // Set before placeNewPlayer, so the status sent at login carries false.
        AwakenedArmorStatus.set(other, false);
        game.server().getPlayerList().placeNewPlayer(other);
        // PacketDistributor.SENT records every payload with its target player, which lets the test
        // find the login send.
        assertTrue(PacketDistributor.SENT.stream().anyMatch(sent -> sent.player() == other
                && sent.payload().equals(new AwakenedArmorStatus.Payload(false))), "sent when the player logged in");
        // The extra player is taken out of the list and discarded by hand, so later ticks only
        // serve the booted player.
        game.server().getPlayerList().getPlayers().remove(other);
        other.discard();
        Minecraft mc = Minecraft.getInstance();
        ItemStack boots = new ItemStack(AwakenedBoots.ITEM.get());
        player.teleportTo(level, 7050.5, 64, 50.5, Set.of(), 0, 0);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        game.tick(2);
        // A step height of 1.0 on the client player shows the boots act on the client side too.
        assertEquals(1.0F, mc.player.maxUpStep(), "the boots' client half");
        mc.pressKey(GLFW.GLFW_KEY_U);
        game.tick();
        assertFalse(AwakenedArmorStatus.enabled(player));
        // A dimension change gives the client a new player object, which only has the status if
        // the server sends it again.
        player.teleportTo(game.server().getLevel(Level.NETHER), 7050.5, 64, 50.5, Set.of(), 0, 0);
        game.tick();
        assertFalse(AwakenedArmorStatus.enabled(mc.player), "the new client player has the server's status");

        player.teleportTo(level, 7050.5, 64, 50.5, Set.of(), 0, 0);
        // The boots come off before the fatal hit and go back on after respawn.
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        player.hurt(player.damageSources().lava(), 1000);
        assertTrue(player.isDeadOrDying());
        // Respawning replaces the player's client-side state, so the status must be resent to stay
        // off.
        game.server().getPlayerList().respawn(player, false);
        assertTrue(player.isAlive());
        player.setItemSlot(EquipmentSlot.FEET, boots);
        game.tick();
        assertFalse(AwakenedArmorStatus.enabled(mc.player), "resent on respawn");
        mc.pressKey(GLFW.GLFW_KEY_U);
        game.tick();
        // U toggles the status, so a press from off turns it on again.
        assertTrue(AwakenedArmorStatus.enabled(player), "the next U press switches it back on");
    }

    @Test
    void awakenedChestGrantsFlightAndTakesOnlyItsOwnBack() {
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(AwakenedChest.ITEM.get()));
        game.tick();
        assertTrue(player.getAbilities().mayfly);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        game.tick();
        assertFalse(player.getAbilities().mayfly);
        player.getAbilities().mayfly = true;
        game.tick();
        // The chest only takes back flight it granted, so a mayfly set elsewhere survives the
        // tick.
        assertTrue(player.getAbilities().mayfly, "flight from elsewhere is left alone");
        // Reset so later tests start without flight.
        player.getAbilities().mayfly = false;
    }

    @Test
    void soulHeartsAbsorbAHitBeforeHealth() {
        SoulHearts.set(player, 3);
        // Three soul hearts absorb three of the five points, so 2 reach health and none are left.
        assertEquals(2.0F, hit(5), 1e-4);
        assertEquals(0, SoulHearts.get(player));
    }
}
