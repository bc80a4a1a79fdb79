/*
 * Checks the block talisman binding to a block and collecting that block from the inventory. It
 * also checks which Curios slots accept which trinkets, and that a cleansing talisman worn in a
 * charm slot still acts. The tests share one game's player and the overworld. clear resets
 * sneaking, the inventory, poison, charm slot 0 and the test block at 8090, 64, 90.
 */
package xyz.eldetix.thaumaturgetinker.trinkets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.CuriosHost;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.CatAmulet;
import xyz.eldetix.thaumaturgetinker.item.CleansingTalismanItem;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;

/** The block talisman, and a talisman worn in a Curios slot, in x 8080..8100, z 80..100. */
class KamiTrinketsTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld();

    @AfterEach
    void clear() {
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        player.removeEffect(MobEffects.POISON);
        CuriosHost.unequip(player, "charm", 0);
        level.setBlock(new BlockPos(8090, 64, 90), Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void aBoundActiveBlockTalismanTakesItsBlocksFromTheInventory() {
        // Standing about two blocks west keeps the iron block in reach for useItemOn.
        player.teleportTo(level, 8088.5, 64, 90.5, Set.of(), 0, 0);
        BlockPos iron = new BlockPos(8090, 64, 90);
        level.setBlock(iron, Blocks.IRON_BLOCK.defaultBlockState(), 3);
        ItemStack talisman = new ItemStack(BlockTalisman.ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, talisman);
        player.setShiftKeyDown(true);
        // A sneaking use on the iron block binds the talisman to it.
        player.gameMode.useItemOn(player, level, talisman, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(iron), Direction.UP, iron, false));
        // The 20 iron blocks go into slot 5 after binding, and two ticks pass to show that an
        // inactive talisman leaves them there.
        player.getInventory().setItem(5, new ItemStack(Blocks.IRON_BLOCK.asItem(), 20));
        game.tick(2);
        assertEquals(Blocks.IRON_BLOCK, BlockTalisman.block(talisman));
        assertEquals(0, BlockTalisman.count(talisman), "inactive, it takes nothing");

        // A plain use switches the talisman on, and one tick then pulls all 20 out of slot 5.
        player.gameMode.useItem(player, level, talisman, InteractionHand.MAIN_HAND);
        game.tick(1);
        assertEquals(20, BlockTalisman.count(talisman));
        assertTrue(player.getInventory().getItem(5).isEmpty());

        level.setBlock(iron, Blocks.GOLD_BLOCK.defaultBlockState(), 3);
        // Used on gold while it holds iron, the talisman must keep its binding and its count of
        // 20.
        player.gameMode.useItemOn(player, level, talisman, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(iron), Direction.UP, iron, false));
        assertEquals(Blocks.IRON_BLOCK, BlockTalisman.block(talisman), "a talisman holding blocks refuses another");
        assertEquals(20, BlockTalisman.count(talisman));
    }

    @Test
    void theTrinketsGoOnlyIntoTheirCuriosSlotsAndASwordIntoNone() {
        Map<String, List<Item>> slots = Map.of("charm", List.of(ThaumicTinkererModern.CLEANSING_TALISMAN.get(), ThaumicTinkererModern.XP_TALISMAN.get(), BlockTalisman.ITEM.get()),
                "necklace", List.of(CatAmulet.ITEM.get()), "belt", List.of(IchorPouch.ITEM.get()));
        slots.forEach((slot, items) -> items.forEach(item -> {
            // Each item must be accepted, then is removed at once so the next item finds slot 0
            // free.
            assertTrue(CuriosHost.equip(player, slot, 0, new ItemStack(item)), item + " in " + slot);
            CuriosHost.unequip(player, slot, 0);
        }));
        // An XP talisman must not fit a belt, and the blood sword must fit no charm slot.
        assertFalse(CuriosHost.equip(player, "belt", 0, new ItemStack(ThaumicTinkererModern.XP_TALISMAN.get())));
        assertFalse(CuriosHost.equip(player, "charm", 0, new ItemStack(ThaumicTinkererModern.BLOOD_SWORD.get())));
    }

    @Test
    void aCleansingTalismanWornInACuriosSlotTicksThere() {
        ItemStack talisman = new ItemStack(ThaumicTinkererModern.CLEANSING_TALISMAN.get());
        // The talisman is enabled before equipping, since no use happens while it sits in the
        // slot.
        CleansingTalismanItem.setEnabled(talisman, true);
        assertTrue(CuriosHost.equip(player, "charm", 0, talisman));
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 2000));
        // Twenty ticks must be enough for the worn talisman to remove the poison.
        game.tick(20);
        assertFalse(player.hasEffect(MobEffects.POISON));
    }
}
