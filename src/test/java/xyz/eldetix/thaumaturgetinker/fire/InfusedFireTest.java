/*
 * Drives the mod's infused fire kinds through server ticks and checks what each turns neighbouring
 * blocks into. Fires are placed high up with their fuel on either side, and tickUntil advances the
 * game in 100-tick steps until a condition holds or 6000 ticks pass. Each test restores what it
 * changed in a finally block, whether the weather, the common config file or the blocks in its
 * strip, so a failure doesn't leave state behind.
 */
package xyz.eldetix.thaumaturgetinker.fire;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.block.InfusedFireAttachment;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireKind;
import xyz.eldetix.thaumaturgetinker.block.OrderFireResolver;

import static xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern.*;

/** Infused fire placed in the air (held up by what it converts, away from the grass), run by server ticks. */
class InfusedFireTest {
    /**
     * The level is taken from the booted player, so game must be initialised first, as declaration
     * order ensures.
     */
    private final Launcher.Game game = Launcher.boot();
    private final ServerLevel level = game.player().serverLevel();

    /**
     * Flag 3 both notifies neighbours and sends the change to clients, so fire and neighbour logic
     * react as with a normal placement.
     */
    private void set(BlockPos pos, Block block) { level.setBlock(pos, block.defaultBlockState(), 3); }

    private Block at(BlockPos pos) { return level.getBlockState(pos).getBlock(); }

    /** Ticks in steps of 100 until done holds, at most 6000 ticks. */
    private void tickUntil(java.util.function.BooleanSupplier done) { for (int i = 0; i < 60 && !done.getAsBoolean(); i++) game.tick(100); }

    /**
     * Sets to air every block from x0 to x1 inclusive, y 64 to 74 and two blocks either side of z,
     * covering the fires, their fuel and any spread.
     */
    private void clear(int x0, int x1, int z) {
        for (int x = x0; x <= x1; x++) for (int y = 64; y < 75; y++) for (int dz = -2; dz <= 2; dz++) set(new BlockPos(x, y, z + dz), Blocks.AIR);
    }

    @Test
    void airAndEarthFireConvertTheirTablesAndGoOutInRain() {
        BlockPos air = new BlockPos(1010, 70, 10), earth = new BlockPos(1020, 70, 10), wet = new BlockPos(1030, 70, 10);
        try {
            set(air.east(), Blocks.OAK_LOG);
            set(air.west(), Blocks.ICE);
            set(air, FIRE_AIR.get());
            set(earth.east(), Blocks.SPAWNER);
            set(earth.west(), Blocks.COBBLESTONE);
            set(earth, FIRE_EARTH.get());
            // With the fire tick rule off, 220 ticks must convert nothing.
            level.getGameRules().getRule(GameRules.RULE_DOFIRETICK).set(false, level.getServer());
            game.tick(220);
            assertEquals(Blocks.OAK_LOG, at(air.east()), "no fire tick while the rule is off");
            level.getGameRules().getRule(GameRules.RULE_DOFIRETICK).set(true, level.getServer());
            // Waits until all four fuel blocks have changed, whatever order they convert in.
            tickUntil(() -> at(air.east()) != Blocks.OAK_LOG && at(air.west()) != Blocks.ICE
                    && at(earth.east()) != Blocks.SPAWNER && at(earth.west()) != Blocks.COBBLESTONE);
            // Air fire turns oak log into sand and ice into glass; earth fire turns the spawner
            // into an iron block and cobblestone into dirt.
            assertEquals(Blocks.SAND, at(air.east()));
            assertEquals(Blocks.GLASS, at(air.west()));
            assertEquals(Blocks.IRON_BLOCK, at(earth.east()));
            assertEquals(Blocks.DIRT, at(earth.west()));
            game.tick(220);
            // After another 220 ticks with no fuel left, the air fire is gone.
            assertEquals(Blocks.AIR, at(air), "with nothing left to convert the fire goes out");

            // Starts rain: no clear time, 6000 rain ticks, raining on, no thunder.
            level.setWeatherParameters(0, 6000, true, false);
            set(wet.east(), Blocks.OAK_LOG);
            set(wet, FIRE_AIR.get());
            game.tick(220);
            assertEquals(Blocks.AIR, at(wet));
            assertEquals(Blocks.OAK_LOG, at(wet.east()), "rain puts the fire out before it converts");
        } finally {
            // Sets 6000 ticks of clear weather so the rain doesn't reach later tests.
            level.setWeatherParameters(6000, 0, false, false);
            clear(1008, 1032, 10);
        }
    }

    @Test
    void airFireTurnsSourceWaterToCakeOnlyWithEnableCake() throws Exception {
        BlockPos fire = new BlockPos(1010, 70, 30);
        // The common config is read from this file, so writing it and calling loadConfig changes
        // settings mid-test.
        Path file = Path.of("config", "thaumaturgetinker-common.toml");
        Files.createDirectories(file.getParent());
        try {
            // With enableCake off, water is no fuel and the air fire next to it goes out within
            // 220 ticks.
            Files.writeString(file, "enableCake = false\n");
            game.container().loadConfig(ModConfig.Type.COMMON);
            set(fire.east(), Blocks.WATER);
            set(fire, FIRE_AIR.get());
            game.tick(220);
            assertEquals(Blocks.AIR, at(fire), "water is no fuel without enableCake");
            assertEquals(Blocks.WATER, at(fire.east()));

            // Deleting the file and reloading returns to the defaults, under which the same water
            // turns into cake.
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
            set(fire, FIRE_AIR.get());
            tickUntil(() -> at(fire.east()) != Blocks.WATER);
            assertEquals(Blocks.CAKE, at(fire.east()));
        } finally {
            // Removing the file again keeps the enableCake setting from reaching later tests.
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
            clear(1008, 1014, 30);
        }
    }

    @Test
    void orderFireTurnsOreIntoTheStorageBlockOfItsSmeltedDrops() {
        // Collects all 24 ore positions, six around each of the four fires, to check every one
        // afterwards.
        List<BlockPos> ores = new java.util.ArrayList<>();
        BlockPos plain = new BlockPos(1050, 70, 50);
        try {
            for (int i = 0; i < 4; i++) {
                BlockPos fire = new BlockPos(1010 + 5 * i, 70, 50);
                // Iron ore goes on all six sides of each fire, so the fire has fuel whichever way
                // it converts.
                for (Direction d : Direction.values()) { set(fire.relative(d), Blocks.IRON_ORE); ores.add(fire.relative(d)); }
                set(fire, FIRE_ORDER.get());
            }
            set(plain.east(), Blocks.DIRT);
            set(plain, FIRE_ORDER.get());
            // Waits until no iron ore is left anywhere.
            tickUntil(() -> ores.stream().noneMatch(p -> at(p) == Blocks.IRON_ORE));
            // Each conversion passes a decay roll (1 in 3 for one drop); a failed roll consumes the ore.
            assertTrue(ores.stream().anyMatch(p -> at(p) == Blocks.IRON_BLOCK));
            // Each ore spot must end as an iron block, air or order fire, and nothing else.
            for (BlockPos p : ores) assertTrue(List.of(Blocks.IRON_BLOCK, Blocks.AIR, FIRE_ORDER.get()).contains(at(p)), at(p).toString());
            assertEquals(Blocks.DIRT, at(plain.east()), "nine dirt craft nothing and dirt does not smelt");
            // With dirt as its only neighbour the control fire finds no fuel and goes out.
            assertEquals(Blocks.AIR, at(plain));
            // A data reload drops the resolved results, so the iron block no longer counts as one.
            assertTrue(OrderFireResolver.isResult(level, Blocks.IRON_BLOCK.defaultBlockState()));
            // Posts the reload event to gather every registered listener and runs each one against
            // an empty resource manager, as a data reload would.
            NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(level.registryAccess())).getListeners()
                    .forEach(l -> PreparableReloadListener.reloadNow(l, ResourceManager.Empty.INSTANCE));
            assertFalse(OrderFireResolver.isResult(level, Blocks.IRON_BLOCK.defaultBlockState()));
        } finally {
            clear(1008, 1052, 50);
        }
    }

    @Test
    void entropyFireTurnsOtherInfusedFireIntoPlainFire() {
        BlockPos entropy = new BlockPos(1010, 70, 70), air = entropy.east();
        try {
            set(air.below(), Blocks.OBSIDIAN);
            set(air, FIRE_AIR.get());
            set(entropy, FIRE_ENTROPY.get());
            // Ticks one at a time, up to 150, stopping as soon as the air fire has changed.
            for (int i = 0; i < 150 && at(air) == FIRE_AIR.get(); i++) game.tick(1);
            assertEquals(Blocks.FIRE, at(air));
        } finally {
            clear(1008, 1014, 70);
        }
    }

    @Test
    void entityInInfusedFireCarriesItsKindUntilOtherFireLavaOrTheBurnEnds() {
        BlockPos pos = new BlockPos(1010, 64, 90);
        // The zombie stands in the fire's block at y 64, so it catches whatever kind is placed
        // there.
        Zombie zombie = EntityType.ZOMBIE.create(level);
        try {
            zombie.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            level.addFreshEntity(zombie);
            set(pos, FIRE_EARTH.get());
            game.tick(2);
            assertTrue(zombie.isOnFire());
            // Earth fire sets the zombie alight and marks it with the EARTH kind.
            assertEquals(InfusedFireKind.EARTH, InfusedFireAttachment.get(zombie));
            set(pos, Blocks.FIRE);
            game.tick(2);
            // Standing in plain fire clears the mark.
            assertNull(InfusedFireAttachment.get(zombie), "plain fire takes over");

            set(pos, FIRE_WATER.get());
            game.tick(2);
            set(pos, Blocks.AIR);
            // The water fire is removed after 2 ticks; 100 ticks later the zombie still burns and
            // keeps the WATER mark, and after 100 more the burn and mark are both gone.
            game.tick(100);
            assertEquals(InfusedFireKind.WATER, InfusedFireAttachment.get(zombie), "the mark stays while it burns");
            game.tick(100);
            assertFalse(zombie.isOnFire());
            assertNull(InfusedFireAttachment.get(zombie), "the mark goes when the burn ends");

            // Moves the zombie back to the fire's block, since it may have walked away while
            // burning.
            zombie.teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            set(pos, FIRE_ORDER.get());
            game.tick(2);
            assertEquals(InfusedFireKind.ORDER, InfusedFireAttachment.get(zombie));
            set(pos, Blocks.LAVA);
            // One tick in lava is enough to clear the ORDER mark.
            game.tick(1);
            assertNull(InfusedFireAttachment.get(zombie), "lava takes over");
        } finally {
            zombie.discard();
            set(pos, Blocks.AIR);
        }
    }
}
