/*
 * Drives the repairer, funnel, locomotive, animation tablet and gas bottles on a live server, each
 * in its own patch near z 0 between x 4000 and 4040. Helpers stand the player by a machine (at),
 * right-click a block face through the server's useItemOn path (click), place a jar with essentia
 * already inside (jar) and wipe blocks and dropped items afterwards (clear). Tests move time with
 * game.tick and read block entities and item stacks directly to check amounts, damage and
 * positions.
 */
package xyz.eldetix.thaumaturgetinker.machines;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.aspect.*;
import com.leclowndu93150.thaumaturge.api.essentia.*;
import com.leclowndu93150.thaumaturge.content.essentia.jar.AbstractBlockEntityJar;
import com.leclowndu93150.thaumaturge.registry.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.*;
import xyz.eldetix.thaumaturgetinker.block.entity.*;

/** Repairer, funnel, locomotive, animation tablet and gas bottles (area x 4000..4100, z 0..100). */
class MachinesTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().getLevel(Level.OVERWORLD);

    private void at(int x, int z) {
        player.teleportTo(level, x + 0.5, 64, z + 0.5, 0, 0);
    }

    private void click(BlockPos pos, Direction face, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit is at the block centre on the given face, and that face decides where a placed
        // block goes: clicking the jar's east face puts the repairer at jarPos.east().
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    private AbstractBlockEntityJar jar(BlockPos pos, Holder<IAspect> aspect, int amount) {
        level.setBlockAndUpdate(pos, TTBlocks.JAR.get().defaultBlockState());
        AbstractBlockEntityJar jar = (AbstractBlockEntityJar) level.getBlockEntity(pos);
        // An amount of 0 leaves the jar empty, as the funnel's target needs; any essentia goes in
        // through the top face.
        if (amount > 0) jar.insert(aspect, amount, Direction.UP, false);
        return jar;
    }

    private void clear(BlockPos from, BlockPos to) {
        for (BlockPos p : BlockPos.betweenClosed(from, to)) level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
        // minmax spans both corners, and the box grows by 1 to catch items that popped out of the
        // broken blocks.
        level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, new AABB(from).minmax(new AABB(to)).inflate(1)).forEach(e -> e.discard());
    }

    @Test
    void repairerMendsTheToolFromTheJarItFacesAndFromPushedEssentia() {
        at(4002, 0);
        BlockPos jarPos = new BlockPos(4000, 64, 0), pos = jarPos.east();
        AbstractBlockEntityJar jar = jar(jarPos, Aspects.resolve(level, TTAspects.INSTRUMENTUM), 2);
        click(jarPos, Direction.EAST, new ItemStack(ThaumicTinkererModern.REPAIRER_ITEM.get()));
        assertEquals(Direction.WEST, level.getBlockState(pos).getValue(RepairerBlock.FACING), "placed against the jar, it faces it");
        RepairerEntity tile = (RepairerEntity) level.getBlockEntity(pos);
        click(pos, Direction.UP, new ItemStack(Items.WHITE_WOOL));
        assertTrue(tile.inventory.isEmpty(), "an undamaged or unrepairable item is refused");
        ItemStack pick = new ItemStack(TTItems.THAUMIUM_PICKAXE.get());
        pick.setDamageValue(100);
        click(pos, Direction.UP, pick);
        ItemStack inside = tile.inventory.getItem(0);
        // The hand stack is used up and the tool now sits in slot 0; inside is kept and read again
        // later, so the damage checks rely on the repairer changing this same stack.
        assertTrue(pick.isEmpty() && inside.is(TTItems.THAUMIUM_PICKAXE.get()));
        // Worked through: damage starts at 100 and the jar holds 2 instrumentum, one unit
        // repairing 8 every 10 ticks, so 92 at tick 10 and 84 by tick 30, when the jar is empty
        // and repair stops.
        game.tick(10);
        assertEquals(92, inside.getDamageValue());
        game.tick(20);
        assertEquals(84, inside.getDamageValue(), "instrumentum repairs 8 per 10 ticks while it lasts");
        assertEquals(0, jar.getAmount());

        IEssentiaTransport front = level.getCapability(EssentiaCapabilities.TRANSPORT, pos, Direction.WEST);
        // addEssentia returns how much it took: offered 5 ordo through the west face, it takes 1,
        // and damage goes from 84 to 81.
        assertEquals(1, front.addEssentia(Aspects.resolve(level, TTAspects.ORDO), 5, Direction.WEST));
        assertEquals(81, inside.getDamageValue(), "pushed ordo repairs 3");
        assertEquals(0, front.addEssentia(Aspects.resolve(level, TTAspects.ORDO), 5, Direction.EAST), "only through its front");
        assertEquals(0, front.addEssentia(Aspects.resolve(level, TTAspects.AER), 5, Direction.WEST), "only repair aspects");

        click(pos, Direction.UP, ItemStack.EMPTY);
        assertTrue(tile.inventory.isEmpty() && player.getInventory().getSelected().getDamageValue() == 81, "an empty-handed click takes the tool back");
        player.getInventory().clearContent();
        clear(jarPos, pos);
    }

    @Test
    void funnelPoursTheJarItemIntoTheJarTheHopperBelowFaces() {
        at(4010, 2);
        // The funnel at y 65 stands on a hopper at y 64 that faces east into the empty target jar
        // at x 4011.
        BlockPos pos = new BlockPos(4010, 65, 0), hopper = pos.below(), target = hopper.east();
        Holder<IAspect> ignis = Aspects.resolve(level, TTAspects.IGNIS);
        AbstractBlockEntityJar jar = jar(target, ignis, 0);
        level.setBlockAndUpdate(hopper, Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST));
        level.setBlockAndUpdate(pos, ThaumicTinkererModern.FUNNEL.get().defaultBlockState());
        ItemStack full = new ItemStack(TTItems.JAR.get());
        full.set(TTDataComponents.ESSENTIA_CONTENTS.get(), new EssentiaList(AspectList.EMPTY.add(new AspectInstance(ignis, 2))));
        click(pos, Direction.UP, full);
        FunnelEntity tile = (FunnelEntity) level.getBlockEntity(pos);
        ItemStack inside = tile.inventory.getItem(0);
        // At one essentia a tick the item's 2 ignis split 1 and 1 after the first tick; three more
        // ticks empty it, and its contents component is then removed outright rather than left at
        // zero.
        game.tick(1);
        assertEquals(1, jar.getAmount(), "one essentia a tick");
        assertEquals(1, inside.get(TTDataComponents.ESSENTIA_CONTENTS.get()).contents().entries().getFirst().amount());
        game.tick(3);
        assertEquals(2, jar.getAmount());
        assertNull(inside.get(TTDataComponents.ESSENTIA_CONTENTS.get()), "an emptied jar item loses its contents");

        // Refills the same stack still inside the funnel, then turns the hopper west, away from
        // the jar, so the jar must stay at 2.
        inside.set(TTDataComponents.ESSENTIA_CONTENTS.get(), new EssentiaList(AspectList.EMPTY.add(new AspectInstance(ignis, 2))));
        level.setBlockAndUpdate(hopper, Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.WEST));
        game.tick(2);
        assertEquals(2, jar.getAmount(), "a hopper facing no jar moves nothing");
        // Breaking the funnel must drop the jar item it holds; clear then spans hopper to
        // target.above(), covering hopper, funnel spot, jar and the air above it.
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        assertTrue(level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, new AABB(pos).inflate(1)).stream().anyMatch(e -> e.getItem().is(TTItems.JAR.get())), "the jar item drops");
        clear(hopper, target.above());
    }

    @Test
    void locomotiveShuttlesBetweenPairedRelaysCarryingTheBlockAbove() {
        at(4022, 12);
        // Relays at z 10 and z 13 with the locomotive starting at z 11 leave it only z 11 and z 12
        // to move between; the dirt on top is the block it carries.
        BlockPos relayA = new BlockPos(4020, 64, 10), relayB = relayA.offset(0, 0, 3), start = relayA.south();
        level.setBlockAndUpdate(relayA, ThaumicTinkererModern.LOCOMOTIVE_RELAY.get().defaultBlockState());
        level.setBlockAndUpdate(relayB, ThaumicTinkererModern.LOCOMOTIVE_RELAY.get().defaultBlockState());
        level.setBlockAndUpdate(start, ThaumicTinkererModern.LOCOMOTIVE.get().defaultBlockState());
        level.setBlockAndUpdate(start.above(), Blocks.DIRT.defaultBlockState());
        game.tick(1);
        // The first tick may already move the locomotive to z 12, so from records where it stands
        // after that tick and to is the other cell.
        BlockPos from = level.getBlockState(start).is(ThaumicTinkererModern.LOCOMOTIVE.get()) ? start : start.south();
        game.tick(20);
        // Whichever relay set its direction, the next two moves are 11 -> 12 -> 11 (one of them a reversal at a relay).
        BlockPos to = from.equals(start) ? start.south() : start;
        assertTrue(level.getBlockState(to).is(ThaumicTinkererModern.LOCOMOTIVE.get()) && level.getBlockState(to.above()).is(Blocks.DIRT));
        assertTrue(level.getBlockState(from).isAir() && level.getBlockState(from.above()).isAir());
        game.tick(20);
        assertTrue(level.getBlockState(from).is(ThaumicTinkererModern.LOCOMOTIVE.get()) && level.getBlockState(from.above()).is(Blocks.DIRT), "reverses when blocked");

        // A redstone block east of from powers the locomotive; 40 ticks, twice the 20 each move
        // took above, must pass without a move.
        level.setBlockAndUpdate(from.east(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        game.tick(40);
        assertTrue(level.getBlockState(from).is(ThaumicTinkererModern.LOCOMOTIVE.get()), "holds while powered");

        level.setBlockAndUpdate(from.east(), Blocks.AIR.defaultBlockState());
        // Fire needs a block under it, so finding it at to.above() after one move shows it
        // travelled with the locomotive.
        level.setBlockAndUpdate(from.above(), Blocks.FIRE.defaultBlockState());
        game.tick(20);
        assertTrue(level.getBlockState(to).is(ThaumicTinkererModern.LOCOMOTIVE.get()) && level.getBlockState(to.above()).is(Blocks.FIRE), "a block held up from below rides along");
        // clear covers x 4019..4021, y 64..65, z 10..13: both relays, the track between them and
        // whatever rode on top.
        clear(relayA.west(), relayB.east().above());
    }

    @Test
    void animationTabletBreaksOrUsesOnTheBlockInFrontOnAPulse() {
        at(4031, 2);
        BlockPos pos = new BlockPos(4030, 64, 0), front = pos.east(), back = pos.west();
        // Facing east, the tablet acts on front at x 4031; the redstone block goes at back, x
        // 4029, behind it.
        level.setBlockAndUpdate(pos, ThaumicTinkererModern.ANIMATION_TABLET.get().defaultBlockState().setValue(AnimationTabletBlock.FACING, Direction.EAST));
        level.setBlockAndUpdate(front, Blocks.STONE.defaultBlockState());
        AnimationTabletEntity tile = (AnimationTabletEntity) level.getBlockEntity(pos);
        click(pos, Direction.UP, ItemStack.EMPTY);
        assertTrue(player.containerMenu.clickMenuButton(player, 0), "the GUI's button switches to a left click");
        assertTrue(tile.leftClick);
        player.getInventory().setItem(0, new ItemStack(TTItems.THAUMIUM_PICKAXE.get()));
        // Quick-moves menu slot 28; the assertion only holds while slot 28 shows inventory slot 0,
        // where the pickaxe was just put.
        player.containerMenu.clicked(28, 0, net.minecraft.world.inventory.ClickType.QUICK_MOVE, player);
        assertTrue(tile.inventory.getItem(0).is(TTItems.THAUMIUM_PICKAXE.get()), "shift-click moves the pickaxe into the tablet");
        player.closeContainer();

        level.setBlockAndUpdate(back, Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertTrue(level.getBlockState(front).isAir(), "a rising edge breaks the block in front");
        assertEquals(1, tile.inventory.getItem(0).getDamageValue(), "with the tablet's pickaxe");
        assertEquals(90f, tile.swingProgress);
        level.setBlockAndUpdate(front, Blocks.STONE.defaultBlockState());
        // Sends a neighbour update again while the power stays on, so only a change from unpowered
        // to powered may act; the fresh stone must survive.
        level.updateNeighborsAt(back, Blocks.REDSTONE_BLOCK);
        assertFalse(level.getBlockState(front).isAir(), "a steady signal does nothing");

        // Removing the redstone block drops the signal so the next placement is a new rising edge;
        // with leftClick false the tablet uses its item, and 2 wool lets the count show one used,
        // 2 to 1.
        level.setBlockAndUpdate(back, Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(front, Blocks.AIR.defaultBlockState());
        tile.leftClick = false;
        tile.inventory.setItem(0, new ItemStack(Items.WHITE_WOOL, 2));
        level.setBlockAndUpdate(back, Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertTrue(level.getBlockState(front).is(Blocks.WHITE_WOOL), "a right click uses the item on the block in front");
        assertEquals(1, tile.inventory.getItem(0).getCount());
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        clear(back, front);
    }

    @Test
    void gasBottlePlacesGasAboveTheFeet() {
        at(4040, 0);
        // The player stands at y 64, so the gas is expected one block up at y 65, over the feet; a
        // light bottle places it with POWER 4 and takes one from the stack of 2.
        BlockPos gas = new BlockPos(4040, 65, 0);
        ItemStack light = new ItemStack(ThaumicTinkererModern.GASEOUS_LIGHT_BOTTLE.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, light);
        player.gameMode.useItem(player, level, light, InteractionHand.MAIN_HAND);
        BlockState state = level.getBlockState(gas);
        assertTrue(state.is(ThaumicTinkererModern.GAS_LIGHT.get()) && state.getValue(GasBlock.POWER) == 4 && state.getLightEmission() > 0);
        assertEquals(1, light.getCount());
        ItemStack shadow = new ItemStack(ThaumicTinkererModern.GASEOUS_SHADOW_BOTTLE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, shadow);
        player.gameMode.useItem(player, level, shadow, InteractionHand.MAIN_HAND);
        assertTrue(level.getBlockState(gas).is(ThaumicTinkererModern.GAS_SHADOW.get()), "gas replaces gas");
        level.setBlockAndUpdate(gas, Blocks.STONE.defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, light);
        player.gameMode.useItem(player, level, light, InteractionHand.MAIN_HAND);
        assertTrue(level.getBlockState(gas).is(Blocks.STONE) && light.getCount() == 1, "a solid block refuses the gas");
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        level.setBlockAndUpdate(gas, Blocks.AIR.defaultBlockState());
    }
}
