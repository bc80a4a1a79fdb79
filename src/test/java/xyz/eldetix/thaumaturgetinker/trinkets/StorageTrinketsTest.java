/*
 * Exercises the ichor pouch through its menu, inventory clicks, the open payload and a key press.
 * It also covers the cat amulet's effect on a creeper's goals, and the placement mirror filling a
 * square from inventory blocks and block talismans. All tests share one player; clear closes
 * menus, drops the carried stack, and resets sneaking, the inventory, the selected slot, the belt
 * curio and health. The talisman and mirror helpers run the full bind, resize and place sequence,
 * so tests differ only in their counts.
 */
package xyz.eldetix.thaumaturgetinker.trinkets;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.content.casters.FocusPouchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import top.theillusivec4.curios.CuriosHost;

import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.CatAmulet;
import xyz.eldetix.thaumaturgetinker.item.CatTargetGoal;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;
import xyz.eldetix.thaumaturgetinker.item.PlacementMirror;
import xyz.eldetix.thaumaturgetinker.menu.IchorPouchMenu;
import xyz.eldetix.thaumaturgetinker.mixin.CatAvoidGoalAccessor;
import xyz.eldetix.thaumaturgetinker.mixin.CatMobAccessor;

/** The ichor pouch, cat amulet and placement mirror, and the pouch worn in a Curios slot, in x 10000..10100, z 0..100. */
class StorageTrinketsTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld();

    @AfterEach
    void clear() {
        // Any open pouch menu is closed before the carried stack and inventory are cleared.
        player.closeContainer();
        player.inventoryMenu.setCarried(ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        player.getInventory().selected = 0;
        CuriosHost.unequip(player, "belt", 0);
        player.setHealth(player.getMaxHealth());
    }

    private ItemStack iron(int n) {
        return new ItemStack(Blocks.IRON_BLOCK, n);
    }

    @Test
    void usingThePouchOpensItsMenuWithItsSlotLockedAndWritesItemsBack() {
        ItemStack pouch = new ItemStack(IchorPouch.ITEM.get());
        // Selecting hotbar slot 2 makes the pouch the main-hand item, so useItem opens it and the
        // lock check looks at slot 2.
        player.getInventory().selected = 2;
        player.getInventory().setItem(2, pouch);
        player.getInventory().setItem(9, iron(40));
        player.gameMode.useItem(player, level, pouch, InteractionHand.MAIN_HAND);
        IchorPouchMenu menu = assertInstanceOf(IchorPouchMenu.class, player.containerMenu);
        // 153 is the pouch's 117 slots plus the player's 36. With the pouch slots first, menu slot
        // 117 is inventory slot 9 and 146 is hotbar slot 2, where the pouch sits.
        assertEquals(153, menu.slots.size());
        // Picking up from the pouch's own slot must do nothing: the stack stays and nothing is
        // carried.
        menu.clicked(146, 0, ClickType.PICKUP, player);
        assertSame(pouch, player.getInventory().getItem(2), "the pouch's own slot is locked");
        assertTrue(menu.getCarried().isEmpty());

        // Shift-clicking inventory slot 9 must move all 40 iron into the pouch's first slot.
        menu.clicked(117, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().getItem(9).isEmpty());
        assertEquals(40, IchorPouch.contents(pouch).get(0).getCount());
        // The other mod's FocusPouchItem must read the same 117-slot contents.
        var seen = FocusPouchItem.getInventory(pouch);
        assertEquals(117, seen.size());
        assertTrue(ItemStack.matches(iron(40), seen.get(0)), "the magic mod sees the pouch's contents");
    }

    @Test
    void aBundleStyleClickStoresAStackAndTakesOneBack() {
        ItemStack pouch = new ItemStack(IchorPouch.ITEM.get());
        player.getInventory().setItem(9, pouch);
        AbstractContainerMenu menu = player.inventoryMenu;
        menu.setCarried(iron(40));
        // In the player's own menu, slot 9 holds the pouch. A right-click while carrying 40 iron
        // stores one and leaves 39; the left-click that follows stores the rest.
        menu.clicked(9, 1, ClickType.PICKUP, player);
        assertEquals(39, menu.getCarried().getCount(), "a right-click stores one");
        menu.clicked(9, 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().isEmpty());
        // The 1 and the 39 merge into one group of 40.
        assertEquals(List.of(40), IchorPouch.groups(pouch).stream().map(IchorPouch.Group::totalCount).toList());
        // A right-click with nothing carried takes the whole stored stack back out and leaves the
        // pouch empty in slot 9.
        menu.clicked(9, 1, ClickType.PICKUP, player);
        assertTrue(ItemStack.matches(iron(40), menu.getCarried()));
        assertEquals(0, IchorPouch.occupiedSlots(pouch));
        assertSame(pouch, player.getInventory().getItem(9));
    }

    @Test
    void theOpenPayloadOpensTheFirstPouchCarriedOrWornInACuriosSlot() {
        ItemStack pouch = new ItemStack(IchorPouch.ITEM.get());
        IchorPouch.insert(pouch, iron(5));
        player.getInventory().setItem(20, pouch);
        // The pouch is found in slot 20 without being held.
        PacketDistributor.sendToServer(new IchorPouch.OpenPayload());
        IchorPouchMenu menu = assertInstanceOf(IchorPouchMenu.class, player.containerMenu);
        assertEquals(5, menu.contents.getItem(0).getCount());
        // Menu slot 128 is 117 + 11, which is inventory slot 20, so clicking it must leave the
        // pouch where it is.
        menu.clicked(128, 0, ClickType.PICKUP, player);
        assertSame(pouch, player.getInventory().getItem(20), "its inventory slot is locked");
        player.closeContainer();

        player.getInventory().clearContent();
        // With the inventory cleared, the only pouch is the one worn on the belt.
        assertTrue(CuriosHost.equip(player, "belt", 0, pouch));
        game.tick();
        // The tick before lets the equip take effect, and the tick after handles the key press
        // that must open the worn pouch.
        Minecraft.getInstance().pressKey(GLFW.GLFW_KEY_B);
        game.tick();
        menu = assertInstanceOf(IchorPouchMenu.class, player.containerMenu);
        assertEquals(5, menu.contents.getItem(0).getCount());
        // A pouch reached through a Curios slot, not the inventory, must still keep the menu
        // valid.
        assertTrue(menu.stillValid(player));
    }

    @Test
    void nearTheCatAmuletAMobAvoidsPlayersTargetsNothingAndACreeperStopsSwelling() {
        // The creeper starts two blocks away, aimed at the player and already swelling, while the
        // amulet sits only in slot 5.
        player.teleportTo(level, 10030.5, 64, 30.5, Set.of(), 0, 0);
        player.getInventory().setItem(5, new ItemStack(CatAmulet.ITEM.get()));
        Creeper creeper = new Creeper(EntityType.CREEPER, level);
        creeper.setPos(10032.5, 64, 30.5);
        level.addFreshEntity(creeper);
        creeper.setTarget(player);
        creeper.setSwellDir(1);
        game.tick(40);
        // Alive is read before discard, since discard removes the creeper.
        boolean alive = creeper.isAlive();
        // The creeper is discarded before the asserts, so a failure doesn't leave it in the world.
        creeper.discard();
        assertTrue(alive, "the creeper never explodes");
        assertEquals(player.getMaxHealth(), player.getHealth());
        assertNull(creeper.getTarget());

        List<WrappedGoal> goals = new ArrayList<>(((CatMobAccessor) creeper).thaumaturgetinker$goals().getAvailableGoals());
        goals.addAll(((CatMobAccessor) creeper).thaumaturgetinker$targets().getAvailableGoals());
        List<Class<?>> avoided = new ArrayList<>(), targeted = new ArrayList<>();
        for (WrappedGoal g : goals) {
            if (g.getGoal() instanceof CatAvoidGoalAccessor a) avoided.add(a.thaumaturgetinker$avoidClass());
            if (g.getGoal() instanceof CatTargetGoal t) targeted.add(t.thaumaturgetinker$targetType());
        }
        // Two avoid goals must both flee players, and the only cat target goal must aim at end
        // crystals.
        assertEquals(List.of(Player.class, Player.class), avoided);
        assertEquals(List.of(EndCrystal.class), targeted);
    }

    /**
     * Binds a talisman to iron and writes its count straight into custom data as a long, skipping
     * collection from the inventory.
     */
    private ItemStack talisman(long count) {
        ItemStack talisman = new ItemStack(BlockTalisman.ITEM.get());
        PlacementMirror.bind(talisman, Blocks.IRON_BLOCK.defaultBlockState());
        CustomData.update(DataComponents.CUSTOM_DATA, talisman, tag -> tag.putLong("count", count));
        return talisman;
    }

    /** Binds a mirror to iron blocks by a sneaking use, sets size 5, uses it on the floor at x and returns the blocks placed (then removed). */
    private int mirror(int x, int blocks, ItemStack talisman) {
        // Pitch 90 faces the floor block at y 63 below the player.
        player.teleportTo(level, x + 0.5, 64, 50.5, Set.of(), 0, 90);
        ItemStack mirror = new ItemStack(PlacementMirror.ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, mirror);
        player.getInventory().setItem(3, iron(blocks));
        player.getInventory().setItem(4, talisman);
        BlockPos floor = new BlockPos(x, 63, 50);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false);
        // The floor is briefly iron, so the sneaking useItemOn binds the mirror to iron. The
        // sneaking use in the air then steps its size from 3 to 5.
        level.setBlock(floor, Blocks.IRON_BLOCK.defaultBlockState(), 3);
        player.setShiftKeyDown(true);
        player.gameMode.useItemOn(player, level, mirror, InteractionHand.MAIN_HAND, hit);
        player.gameMode.useItem(player, level, mirror, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        // A grass floor is put back before the real, non-sneaking placement.
        level.setBlock(floor, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        player.gameMode.useItemOn(player, level, mirror, InteractionHand.MAIN_HAND, hit);
        int placed = 0;
        // Counts and removes iron in a 7 by 7 area over two layers above the floor, wide enough
        // for the 5 by 5 square.
        for (BlockPos at : BlockPos.betweenClosed(new BlockPos(x - 3, 64, 47), new BlockPos(x + 3, 65, 53)))
            if (level.getBlockState(at).is(Blocks.IRON_BLOCK)) {
                placed++;
                level.setBlock(at, Blocks.AIR.defaultBlockState(), 3);
            }
        assertTrue(player.getInventory().getItem(3).isEmpty(), "the inventory's blocks go first");
        return placed;
    }

    @Test
    void theMirrorPlacesItsSquareFromInventoryAndTalismansUpToWhatThereIs() {
        ItemStack talisman = talisman(10);
        // 20 inventory blocks plus 5 of the talisman's 10 fill the 25-block square, leaving 5 in
        // the talisman.
        assertEquals(25, mirror(10040, 20, talisman));
        assertEquals(5, BlockTalisman.count(talisman));
        ItemStack few = talisman(3);
        // 4 inventory blocks plus all 3 talisman blocks give only 7 of the 25, and the talisman
        // ends at 0.
        assertEquals(7, mirror(10060, 4, few));
        assertEquals(0, BlockTalisman.count(few));
    }

    @Test
    void aSneakingUseInTheAirStepsTheMirrorsSize() {
        ItemStack mirror = new ItemStack(PlacementMirror.ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, mirror);
        player.setShiftKeyDown(true);
        List<Integer> sizes = new ArrayList<>(List.of(PlacementMirror.size(mirror)));
        for (int i = 0; i < 5; i++) {
            player.gameMode.useItem(player, level, mirror, InteractionHand.MAIN_HAND);
            sizes.add(PlacementMirror.size(mirror));
        }
        // Each sneaking use in the air adds two to the size, from 3 up to 11, and then wraps back
        // to 3.
        assertEquals(List.of(3, 5, 7, 9, 11, 3), sizes);
    }
}
