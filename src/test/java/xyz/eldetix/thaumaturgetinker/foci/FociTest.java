/*
 * Tests the mod's wand foci against a booted server: the ender chest, deflect, dislocation and
 * flight foci, cast from a wand or used on their own. Before each test the player is put at the
 * base block facing straight ahead and the aura there is set to its base value, so each cast's
 * cost shows up as a drop in aura read at that block. After each test the player is emptied and
 * stopped, a 16 by 16 floor is rebuilt as grass with air above and every other entity in the area
 * is removed. Two tests change the common config file and restore it in finally.
 */
package xyz.eldetix.thaumaturgetinker.foci;

import static org.junit.jupiter.api.Assertions.*;
import static xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern.*;

import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.leclowndu93150.thaumaturge.api.spell.Spell;
import com.leclowndu93150.thaumaturge.api.spell.SpellNode;
import com.leclowndu93150.thaumaturge.api.spell.Spells;
import com.leclowndu93150.thaumaturge.api.spell.TTSpellParts;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.content.wands.WandVisHelper;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import com.leclowndu93150.thaumaturge.registry.TTItems;
import com.leclowndu93150.thaumaturge.registry.TTWandParts;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.mixin.FlightConnectionAccessor;

/** The foci of the main register, in x 8000..8050, z 0..50. */
class FociTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    /**
     * Works in the server's overworld, the level the player is teleported into below.
     */
    private final ServerLevel level = game.server().overworld();
    private final BlockPos base = new BlockPos(8010, 64, 10);

    @BeforeEach
    void place() {
        // An empty relative set makes the position and the 0, 0 rotation absolute, so pitch and
        // yaw start level and facing the same way.
        player.teleportTo(level, 8010.5, 64, 10.5, java.util.Set.of(), 0, 0);
        player.setDeltaMovement(Vec3.ZERO);
        // Fixes the aura at the base block so each test measures costs from the same starting
        // value.
        AuraHelper.setVis(level, base, AuraHelper.BASE_VIS);
    }

    @AfterEach
    void clear() {
        player.releaseUsingItem();
        player.closeContainer();
        player.getInventory().clearContent();
        player.setXRot(0);
        player.setDeltaMovement(Vec3.ZERO);
        // Rebuilds grass at y 63 and air at y 64 over x 8005..8020, z 5..20, undoing chests,
        // spawners and moved blocks.
        for (int x = 8005; x <= 8020; x++) for (int z = 5; z <= 20; z++) {
            level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            level.setBlock(new BlockPos(x, 64, z), Blocks.AIR.defaultBlockState(), 3);
        }
        // getEntities with the player as the excluded entity removes every other entity in the
        // area, including arrows, but never the player.
        for (Entity e : level.getEntities(player, new AABB(8000, 50, 0, 8050, 100, 50))) e.discard();
    }

    private float aura() { return AuraHelper.getVis(level, base); }

    private ItemStack wand(Item focus) {
        // A thaumium cap and silverwood rod with no vis filled in, so casts draw from the aura.
        ItemStack wand = ItemWand.create(TTItems.WAND.get(), TTWandParts.CAP_THAUMIUM.get(), TTWandParts.ROD_SILVERWOOD.get(), false);
        ((ItemWand) wand.getItem()).setFocus(wand, new ItemStack(focus));
        return wand;
    }

    private void use(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    private void lookAt(Vec3 target) {
        Vec3 d = target.subtract(player.getEyePosition());
        // Yaw is minus atan2 of x over z and pitch is atan2 of the negated height over the
        // horizontal distance; a target due east (dx 1, dz 0) gives yaw -90, and a target below
        // gives positive pitch, looking down.
        player.setYRot((float) Math.toDegrees(-Math.atan2(d.x, d.z)));
        player.setXRot((float) Math.toDegrees(Math.atan2(-d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    @Test
    void aWandCastsItsFocusAtTheCapsDiscountAndNotWithoutAura() {
        use(wand(FOCUS_ENDER_CHEST.get()));
        // assertInstanceOf fails if no chest menu opened and otherwise returns it cast.
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.containerMenu);
        assertSame(player.getEnderChestInventory(), menu.getContainer());
        assertEquals(AuraHelper.BASE_VIS - 1.8f, aura(), 1e-3, "200 centivis at the thaumium cap's 0.9");

        player.closeContainer();
        // With no aura at the base block, the same cast opens nothing and the player keeps the
        // inventory menu.
        AuraHelper.setVis(level, base, 0f);
        use(wand(FOCUS_ENDER_CHEST.get()));
        assertSame(player.inventoryMenu, player.containerMenu, "without aura nothing opens");
    }

    @Test
    void aFocusInUseTicksInsteadOfTheWandAndStops() {
        use(wand(FOCUS_DEFLECT.get()));
        assertTrue(player.isUsingItem());
        game.tick(10);
        // Ten ticks at 0.09 per tick take 0.9 from the aura.
        assertEquals(AuraHelper.BASE_VIS - 10 * 0.09f, aura(), 1e-3, "the focus pays each tick");
        // The wand was never filled, and every primal stays at 0 while the focus is in use.
        for (var aspect : TTAspects.PRIMALS) assertEquals(0, WandVisHelper.getVis(player.getUseItem(), aspect), "the wand's own refill tick is skipped");
        player.releaseUsingItem();
        game.tick(5);
        // After release, five more ticks take nothing further from the aura.
        assertEquals(AuraHelper.BASE_VIS - 10 * 0.09f, aura(), 1e-3);
    }

    @Test
    void tooltipShowsTheEfficientCostAndInscribingIsRefused() {
        ItemStack focus = new ItemStack(FOCUS_DISLOCATION.get());
        // A spell holding only the Efficient part, which the tooltip must reflect in its lowered
        // cost.
        Spell efficient = new Spell(List.of(new SpellNode(TTSpellParts.EFFICIENT, Map.of())));
        focus.set(TTDataComponents.SPELL.get(), efficient);
        String tooltip = focus.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream()
                .map(Component::getString).reduce("", String::concat);
        // The test environment shows aspect names as their translation keys, so the check looks
        // for the raw key after each amount.
        assertTrue(tooltip.contains("Vis cost: ") && tooltip.contains("3.5 aspect.thaumaturge.ordo") && tooltip.contains("0.7 aspect.thaumaturge.terra"), tooltip);

        ItemStack plain = new ItemStack(FOCUS_DISLOCATION.get());
        // A dislocation focus won't take an inscribed spell, and it stays without one.
        assertFalse(Spells.inscribe(player, plain, efficient));
        assertTrue(Spells.spellOf(plain).isEmpty());
    }

    @Test
    void dislocationMovesAChestWithItsContentsAndChargesMoreForASpawner() {
        // The chest starts two blocks east of base and is set down two blocks further south.
        BlockPos from = base.offset(2, 0, 0), to = base.offset(2, 0, 2);
        level.setBlock(from, Blocks.CHEST.defaultBlockState(), 3);
        ((ChestBlockEntity) level.getBlockEntity(from)).setItem(0, new ItemStack(Items.DIAMOND, 3));
        ItemStack focus = new ItemStack(FOCUS_DISLOCATION.get());
        lookAt(Vec3.atCenterOf(from));
        use(focus);
        assertTrue(level.getBlockState(from).isAir());
        // 2500 + 2500 + 500 centivis is 5500, a drop of 55 vis.
        assertEquals(AuraHelper.BASE_VIS - 55f, aura(), 1e-3, "a block entity costs 2500/2500/500");

        // Aiming half a block below the target's centre hits the top face of the block beneath, so
        // the chest is placed at to.
        lookAt(Vec3.atCenterOf(to).add(0, -0.5, 0));
        // Uses the same held focus, which now carries the picked-up chest.
        use(player.getMainHandItem());
        ChestBlockEntity moved = assertInstanceOf(ChestBlockEntity.class, level.getBlockEntity(to));
        assertEquals(3, moved.getItem(0).getCount());

        level.setBlock(from, Blocks.SPAWNER.defaultBlockState(), 3);
        AuraHelper.setVis(level, base, AuraHelper.BASE_VIS);
        lookAt(Vec3.atCenterOf(from));
        use(new ItemStack(FOCUS_DISLOCATION.get()));
        // Picking up a spawner with a fresh focus takes 250 vis from a refilled aura.
        assertEquals(AuraHelper.BASE_VIS - 250f, aura(), 1e-3);
    }

    @Test
    void flightLaunchesAlongTheLookAndResetsTheFloatingCountUnlessDisabled() throws Exception {
        var connection = player.connection;
        ((FlightConnectionAccessor) connection).thaumaturgetinker$resetFloatingTicks(60);
        player.setXRot(-30);
        use(new ItemStack(FOCUS_FLIGHT.get()));
        // Flight sets the velocity to the look direction scaled by 2/3, here pitched 30 degrees
        // up.
        Vec3 expected = player.getLookAngle().scale(2.0 / 3.0);
        assertEquals(0, player.getDeltaMovement().distanceTo(expected), 1e-6);
        // Reads the count by reflection to show the cast reset it to 0.
        var field = connection.getClass().getDeclaredField("aboveGroundTickCount");
        field.setAccessible(true);
        assertEquals(0, field.getInt(connection));

        Path file = Path.of("config", "thaumaturgetinker-common.toml");
        Files.createDirectories(file.getParent());
        try {
            // With enableFlight off the flight focus leaves the player's velocity at zero.
            Files.writeString(file, "enableFlight = false\n");
            game.container().loadConfig(ModConfig.Type.COMMON);
            player.setDeltaMovement(Vec3.ZERO);
            use(new ItemStack(FOCUS_FLIGHT.get()));
            assertEquals(Vec3.ZERO, player.getDeltaMovement());
        } finally {
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
        }
    }

    @Test
    void deflectTurnsAwayAnArrowHeadingForTheCaster() {
        Arrow arrow = new Arrow(net.minecraft.world.entity.EntityType.ARROW, level);
        // The arrow starts three blocks east at head height moving west at 0.5 per tick, toward
        // the player.
        arrow.setPos(8013.5, 65, 10.5);
        arrow.setDeltaMovement(new Vec3(-0.5, 0, 0));
        level.addFreshEntity(arrow);
        float health = player.getHealth();
        use(new ItemStack(FOCUS_DEFLECT.get()));
        game.tick(10);
        // After ten ticks of deflect the arrow is east of where it started and the player has lost
        // no health.
        assertTrue(arrow.getX() > 8013.5, "the arrow flies back the way it came");
        assertEquals(health, player.getHealth());
    }
}
