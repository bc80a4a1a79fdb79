/*
 * Covers the item magnet, mob magnet and summoning tablet along z 10 between x 3010 and 3060 on a
 * live server. Blocks go in with set, mobs and items with spawn at y 64, and clicks are
 * empty-handed on the top face through useItemOn; pull or push is judged by comparing x or z
 * before and after a few ticks. clear runs after each test, ending sneaking, closing menus,
 * emptying the inventory, laying grass at y 63 and air at y 64 over x 3000..3070, z 5..15 and
 * discarding entities, which also removes redstone blocks and pedestals.
 */
package xyz.eldetix.thaumaturgetinker.magnets;

import static org.junit.jupiter.api.Assertions.*;
import static xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern.*;

import com.leclowndu93150.thaumaturge.content.infusion.BlockEntityPedestal;
import com.leclowndu93150.thaumaturge.registry.TTBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.block.MagnetBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.MagnetEntity;
import xyz.eldetix.thaumaturgetinker.item.MobAspect;
import xyz.eldetix.thaumaturgetinker.item.MobAspects;
import xyz.eldetix.thaumaturgetinker.item.SoulMouldItem;
import xyz.eldetix.thaumaturgetinker.menu.MagnetMenu;

/** Magnets and the summoning tablet, in x 3000..3100, z 0..100. */
class MagnetsTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld();

    /**
     * Flag 3 both updates neighbours and sends the change to clients, so the machines notice the
     * redstone blocks put beside them.
     */
    private void set(BlockPos pos, Block block) { level.setBlock(pos, block.defaultBlockState(), 3); }

    private void click(BlockPos pos) {
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private <T extends Entity> T spawn(T e, double x, double z) {
        e.setPos(x, 64, z);
        level.addFreshEntity(e);
        return e;
    }

    private static EntityType<?> type(String id) { return BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace(id)); }

    /**
     * The cast means only ids of ageable mobs work here, which setBaby below needs.
     */
    private AgeableMob mob(String id, double x, double z) { return spawn((AgeableMob) type(id).create(level), x, z); }

    private List<Entity> around(BlockPos pos) { return level.getEntities(player, new AABB(pos).inflate(3)); }

    @AfterEach
    void clear() {
        player.setShiftKeyDown(false);
        player.closeContainer();
        player.getInventory().clearContent();
        for (int x = 3000; x <= 3070; x++) for (int y = 63; y <= 64; y++) for (int z = 5; z <= 15; z++)
            set(new BlockPos(x, y, z), y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR);
        for (Entity e : level.getEntities(player, new AABB(3000, 60, 0, 3100, 80, 100))) e.discard();
    }

    @Test
    void itemMagnetPullsOrPushesItemsAndRedstoneShrinksItsRange() {
        BlockPos magnet = new BlockPos(3010, 64, 10);
        set(magnet, MAGNET.get());
        ItemEntity near = spawn(new ItemEntity(level, 0, 0, 0, new ItemStack(Items.DIAMOND)), 3013.5, 10.5);
        ItemEntity edge = spawn(new ItemEntity(level, 0, 0, 0, new ItemStack(Items.DIAMOND)), 3018.3, 10.5);
        // From the magnet's centre x 3010.5, near is 3.0 blocks off and edge 7.8: inside the
        // unpowered 8-block reach but outside the 7.5 left at full power.
        game.tick(3);
        assertTrue(near.getX() < 3013.0, "a pulling magnet draws the item in");
        assertTrue(edge.getX() < 3018.0, "unpowered it reaches 8 blocks");

        click(magnet);
        assertFalse(level.getBlockState(magnet).getValue(MagnetBlock.PULLING), "a click switches it to pushing");
        // Items go back to their start points after the pull, a redstone block below gives the
        // full signal 15, and edge loses its velocity so any later x change could only come from
        // the magnet.
        near.setPos(3013.5, 64, 10.5);
        set(magnet.below(), Blocks.REDSTONE_BLOCK);
        edge.setPos(3018.3, 64, 10.5);
        edge.setDeltaMovement(Vec3.ZERO);
        game.tick(3);
        assertTrue(near.getX() > 3014.0, "a pushing magnet drives the item away");
        assertEquals(3018.3, edge.getX(), 1e-6, "full power leaves it 7.5 blocks");
    }

    @Test
    void mobMagnetMovesOnlyTheMouldsMobOfTheChosenAge() {
        BlockPos magnet = new BlockPos(3040, 64, 10);
        set(magnet, MOB_MAGNET.get());
        player.teleportTo(level, 3040.5, 64, 13.5, 0, 0);
        // Cow 3 blocks east and pig 3 blocks west of the magnet's centre, calf 4 blocks north at z
        // 6.5, so a pull shows as the cow's x falling and the calf's z rising.
        AgeableMob cow = mob("cow", 3043.5, 10.5), pig = mob("pig", 3037.5, 10.5), calf = mob("cow", 3040.5, 6.5);
        calf.setBaby(true);
        ItemStack mould = new ItemStack(SOUL_MOULD.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, mould);
        // Using the mould on the cow records its type, read back below as "minecraft:cow" through
        // SoulMouldItem.pattern.
        player.interactOn(cow, InteractionHand.MAIN_HAND);

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The mould moves to inventory slot 1 for the quick-move on menu slot 29; that assertion
        // holds only while slot 29 shows this inventory slot.
        player.getInventory().setItem(1, mould);
        click(magnet);
        MagnetMenu menu = assertInstanceOf(MagnetMenu.class, player.containerMenu, "a click opens the mob magnet's menu");
        menu.clicked(29, 0, ClickType.QUICK_MOVE, player);
        MagnetEntity tile = (MagnetEntity) level.getBlockEntity(magnet);
        assertEquals("minecraft:cow", SoulMouldItem.pattern(tile.inventory.getItem(0)), "shift-click puts the cow mould in its slot");
        game.tick(3);
        assertTrue(cow.getX() < 3043.0, "the cow the mould recorded is pulled");
        assertEquals(3037.5, pig.getX(), 1e-6, "a pig is not");
        assertEquals(6.5, calf.getZ(), 1e-6, "nor a calf while adults are chosen");

        // Menu button 0 switches the chosen age from adults to babies; the cow is reset with no
        // velocity, so staying at 3043.5 proves it was skipped.
        assertTrue(menu.clickMenuButton(player, 0));
        cow.setPos(3043.5, 64, 10.5);
        cow.setDeltaMovement(Vec3.ZERO);
        game.tick(3);
        assertEquals(3043.5, cow.getX(), 1e-6, "after the button adults are skipped");
        assertTrue(calf.getZ() > 7.0, "and calves are pulled");

        player.closeContainer();
        player.setShiftKeyDown(true);
        click(magnet);
        assertFalse(level.getBlockState(magnet).getValue(MagnetBlock.PULLING), "a sneaking click switches it");
        set(magnet, Blocks.AIR);
        assertTrue(around(magnet).stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().is(SOUL_MOULD.get())), "the mould drops");
    }

    private void fill(BlockPos tablet, int form, MobAspect... aspects) {
        // Pedestals go east, west and two south of the tablet and take aspects[0], [1] and [2] in
        // that order; form is passed on to MobAspects.stack unchanged.
        BlockPos[] at = {tablet.east(), tablet.west(), tablet.south().south()};
        for (int i = 0; i < 3; i++) {
            set(at[i], TTBlocks.PEDESTAL.get());
            ((BlockEntityPedestal) level.getBlockEntity(at[i])).setItem(MobAspects.stack(aspects[i], form));
        }
    }

    private List<Entity> cows(BlockPos tablet) { return around(tablet).stream().filter(e -> e.getType() == type("cow")).toList(); }

    /** Ticks past the next game time that is a multiple of period. */
    private void waitFor(long period) { game.tick((int) (period - level.getGameTime() % period) + 1); }

    @Test
    void summoningTabletSummonsFromPedestalsUnlessPowered() {
        BlockPos tablet = new BlockPos(3060, 64, 10);
        set(tablet, SUMMON_TABLET.get());
        fill(tablet, 0, MobAspect.BESTIA, MobAspect.TERRA, MobAspect.BESTIA);
        set(tablet.below(), Blocks.REDSTONE_BLOCK);
        // While powered, one full 300-tick boundary passes and no cow may appear; grass then
        // replaces the redstone block to unpower the tablet.
        waitFor(300);
        assertTrue(cows(tablet).isEmpty(), "a powered tablet summons nothing");

        set(tablet.below(), Blocks.GRASS_BLOCK);
        waitFor(300);
        assertEquals(1, cows(tablet).size(), "bestia, terra, bestia summon a cow");
        assertTrue(((BlockEntityPedestal) level.getBlockEntity(tablet.east())).getItem().isEmpty(), "the aspects are used up");
    }

    @Test
    void infusedTripleIsKeptAndBoundToTheTablet() {
        BlockPos tablet = new BlockPos(3060, 64, 10);
        set(tablet, SUMMON_TABLET.get());
        // Form 2 with TERRA first; this test waits for the longer 1200-tick boundary before
        // checking for the cow.
        fill(tablet, 2, MobAspect.TERRA, MobAspect.BESTIA, MobAspect.BESTIA);
        waitFor(1200);
        assertEquals(1, cows(tablet).size());
        ItemStack kept = ((BlockEntityPedestal) level.getBlockEntity(tablet.east())).getItem();
        // The east pedestal still holds its aspect, with the tablet's position stored as a long
        // under LastTablet in the stack's custom data.
        assertEquals(tablet.asLong(), kept.get(DataComponents.CUSTOM_DATA).copyTag().getLong("LastTablet"), "kept and bound here");
    }
}
