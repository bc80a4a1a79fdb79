/*
 * Tests infused seeds from planting through harvest. Planting on farmland turns the soil into
 * infused farmland and stores the seed data in a grain block entity. Growth needs light,
 * neighbouring grains pass tendency points to each other, and breaking a ripe grain drops possibly
 * mutated seeds and feeds the soil. plant() and grain() build seed stacks from InfusedSeedData and
 * place them through the player's useItemOn, the same path as a real click. harvest() breaks a
 * block and collects what it dropped. clear() resets the strip to grass at y 63 and air at y 64,
 * and removes loose items.
 */
package xyz.eldetix.thaumaturgetinker.crops;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.InfusedGrainBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedFarmlandEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.InfusedGrainEntity;
import xyz.eldetix.thaumaturgetinker.item.InfusedSeedsItem;
import xyz.eldetix.thaumaturgetinker.potion.InfusedSeedData;

/** Planting, growth and trade, harvest. Area x 6000..6030, z 0..20. */
class InfusedCropsTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = player.serverLevel();

    @AfterEach
    void clear() {
        // In each column the crop at y 64 is cleared before the soil below is reset. Anything that
        // drops during the reset is caught by the discard after the loop.
        for (int x = 6000; x <= 6030; x++) for (int z = 0; z <= 20; z++) {
            level.setBlock(new BlockPos(x, 64, z), Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }
        level.getEntitiesOfClass(ItemEntity.class, new AABB(6000, 60, 0, 6031, 70, 21)).forEach(ItemEntity::discard);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    private boolean plant(BlockPos soil, Direction face, InfusedSeedData data) {
        // Two seeds are given, so a successful plant shows as the count falling to exactly one,
        // and a refused click leaves two.
        ItemStack seeds = InfusedSeedsItem.stack(null);
        seeds.setCount(2);
        data.write(seeds);
        // The player stands at y 64, 1.5 blocks north of the soil column, within reach of the
        // block being clicked.
        player.teleportTo(soil.getX() + 0.5, 64, soil.getZ() - 1.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, seeds);
        // The hit targets the soil block's centre on the given face. Only the UP face plants; a
        // side face such as NORTH is refused.
        player.gameMode.useItemOn(player, level, seeds, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(soil), face, soil, false));
        return seeds.getCount() == 1;
    }

    /**
     * Puts farmland at (x, 63, 10), plants on its top and returns the block entity now above it.
     * The assertion guarantees the cast sees a planted grain.
     */
    private InfusedGrainEntity grain(int x, InfusedSeedData data) {
        BlockPos soil = new BlockPos(x, 63, 10);
        level.setBlock(soil, Blocks.FARMLAND.defaultBlockState(), 3);
        assertTrue(plant(soil, Direction.UP, data));
        return (InfusedGrainEntity) level.getBlockEntity(soil.above());
    }

    @Test
    void seedsOnTopOfFarmlandPlantGrainOnInfusedSoil() {
        InfusedSeedData data = new InfusedSeedData(TTAspects.IGNIS, Map.of(TTAspects.AQUA, 7));
        InfusedGrainEntity grain = grain(6000, data);
        assertSame(ThaumicTinkererModern.INFUSED_FARMLAND.get(), level.getBlockState(new BlockPos(6000, 63, 10)).getBlock());
        assertEquals(data, grain.data());
        // The block's ASPECT property is derived from the seed's main aspect through texture(), so
        // IGNIS seed data shows as the IGNIS texture.
        assertEquals(InfusedGrainBlock.texture(TTAspects.IGNIS), grain.getBlockState().getValue(InfusedGrainBlock.ASPECT));
        // A zombie dropped from y 67 onto the crop would trample plain vanilla farmland. The 20
        // ticks let it land before the soil is checked.
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(6000.5, 67, 10.5);
        level.addFreshEntity(zombie);
        game.tick(20);
        zombie.discard();
        assertSame(ThaumicTinkererModern.INFUSED_FARMLAND.get(), level.getBlockState(new BlockPos(6000, 63, 10)).getBlock(), "not trampled");

        // side is clicked on its NORTH face and covered has stone above it. Both clicks must be
        // refused, and side must stay plain farmland with air above.
        BlockPos side = new BlockPos(6002, 63, 10), covered = new BlockPos(6004, 63, 10);
        level.setBlock(side, Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(covered, Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(covered.above(), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(plant(side, Direction.NORTH, data));
        assertFalse(plant(covered, Direction.UP, data));
        assertSame(Blocks.FARMLAND, level.getBlockState(side).getBlock());
        assertTrue(level.getBlockState(side.above()).isAir());
    }

    @Test
    void grainGrowsInLightAndTradesTendencies() {
        InfusedGrainEntity wet = grain(6006, new InfusedSeedData(TTAspects.TERRA, Map.of(TTAspects.AQUA, 50)));
        InfusedGrainEntity dark = grain(6010, new InfusedSeedData(TTAspects.TERRA, Map.of(TTAspects.AQUA, 50)));
        // The stone at y 66 sits over the dark crop at y 64 and shades it. The wet crop is open to
        // the sky.
        level.setBlock(new BlockPos(6010, 66, 10), Blocks.STONE.defaultBlockState(), 3);
        // randomTick is called directly instead of waiting for the world's random ticks. The loop
        // stops when wet reaches age 7 or after 3000 rounds, and dark is ticked just as often.
        for (int i = 0; i < 3000 && wet.getBlockState().getValue(CropBlock.AGE) < 7; i++) {
            wet.getBlockState().randomTick(level, wet.getBlockPos(), level.getRandom());
            dark.getBlockState().randomTick(level, dark.getBlockPos(), level.getRandom());
        }
        assertEquals(7, wet.getBlockState().getValue(CropBlock.AGE));
        assertEquals(0, dark.getBlockState().getValue(CropBlock.AGE));

        // recipient and donor are adjacent at x 6014 and 6015. Only the recipient is ticked, yet
        // the donor loses a point, so the trade happens on the recipient's tick.
        InfusedGrainEntity recipient = grain(6014, new InfusedSeedData(TTAspects.HERBA, Map.of(TTAspects.AER, 49)));
        InfusedGrainEntity donor = grain(6015, new InfusedSeedData(TTAspects.VICTUS, Map.of(TTAspects.TERRA, 3)));
        assertEquals(InfusedGrainBlock.texture(TTAspects.HERBA), recipient.getBlockState().getValue(InfusedGrainBlock.ASPECT));
        for (int i = 0; i < 40000 && recipient.data().amount(TTAspects.TERRA) == 0; i++)
            recipient.getBlockState().randomTick(level, recipient.getBlockPos(), level.getRandom());
        // The recipient gains TERRA 1 and keeps AER 49, while the donor drops from TERRA 3 to 2:
        // exactly one point moves, and the loop stops as soon as it does.
        assertEquals(Map.of(TTAspects.AER, 49, TTAspects.TERRA, 1), recipient.data().tendencies());
        assertEquals(Map.of(TTAspects.TERRA, 2), donor.data().tendencies());
    }

    @Test
    void ripeHarvestMutatesLootsAndFertilises() {
        InfusedGrainEntity ripe = grain(6020, new InfusedSeedData(TTAspects.AER, Map.of()));
        InfusedFarmlandEntity soil = (InfusedFarmlandEntity) level.getBlockEntity(ripe.getBlockPos().below());
        // Four IGNIS fertilisations give the soil IGNIS 4, which the unripe case below confirms
        // unchanged.
        for (int i = 0; i < 4; i++) soil.fertilize(TTAspects.IGNIS);
        // Age 7 is set directly to make the grain ripe. Flag 2 skips neighbour updates.
        level.setBlock(ripe.getBlockPos(), ripe.getBlockState().setValue(CropBlock.AGE, 7), 2);
        List<ItemStack> drops = harvest(ripe.getBlockPos());
        // The first drop is read as seed data; an AER seed over IGNIS soil comes out as LUX.
        assertEquals(TTAspects.LUX, InfusedSeedData.read(drops.getFirst()).mainAspect(), "aer with ignis soil mutates to lux");
        assertTrue(drops.stream().anyMatch(s -> s.is(ThaumicTinkererModern.INFUSED_GRAIN_AIR.get())));
        // Harvesting ripe grain gives the soil at least one point of the crop's AER.
        assertTrue(soil.aspects().getOrDefault(TTAspects.AER, 0) >= 1);

        // This crop stays at age 0 on the same IGNIS 4 soil. It yields one AER seed unchanged, and
        // the soil gains nothing.
        InfusedGrainEntity unripe = grain(6024, new InfusedSeedData(TTAspects.AER, Map.of()));
        InfusedFarmlandEntity soil2 = (InfusedFarmlandEntity) level.getBlockEntity(unripe.getBlockPos().below());
        for (int i = 0; i < 4; i++) soil2.fertilize(TTAspects.IGNIS);
        drops = harvest(unripe.getBlockPos());
        assertEquals(1, drops.size());
        assertEquals(TTAspects.AER, InfusedSeedData.read(drops.getFirst()).mainAspect());
        assertEquals(Map.of(TTAspects.IGNIS, 4), soil2.aspects());
    }

    /**
     * Breaks the block with an empty hand, collects item entities within one block of it and
     * discards them before returning their stacks, so a later harvest cannot count them again. The
     * two harvested crops are four blocks apart, so their boxes never overlap.
     */
    private List<ItemStack> harvest(BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(player.gameMode.destroyBlock(pos));
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        items.forEach(ItemEntity::discard);
        return items.stream().map(ItemEntity::getItem).toList();
    }
}
