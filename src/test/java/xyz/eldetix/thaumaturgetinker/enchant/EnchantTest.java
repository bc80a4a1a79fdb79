/*
 * Exercises the enchanter block and several of the mod's enchantments against a booted game with
 * one server player, each test in its own patch of coordinates so placed blocks and spawned mobs
 * stay apart. The helpers build enchanted stacks from short or full ids, centre the player in a
 * block column, open the enchanter by an empty-handed right click and turn an enchantment id plus
 * a mode into a menu button id. The reset after each test strips gear, unsneaks, heals, ends any
 * item use and closes any menu, so one test's state can't reach the next.
 */
package xyz.eldetix.thaumaturgetinker.enchant;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.capability.KnowledgeAccess;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.content.wands.WandVisHelper;
import com.leclowndu93150.thaumaturge.registry.TTBlocks;
import com.leclowndu93150.thaumaturge.registry.TTItems;
import com.leclowndu93150.thaumaturge.registry.TTSounds;
import com.leclowndu93150.thaumaturge.registry.TTWandParts;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.EnchanterBlock;
import xyz.eldetix.thaumaturgetinker.menu.EnchanterMenu;

/** The enchanter, the mod's enchantments and the spell cloth (area x 5000..5100, z 0..100). */
class EnchantTest {
    /**
     * Fields initialise in declaration order: player reads game and level reads player, so
     * reordering these three lines would hit a null.
     */
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = player.serverLevel();

    @AfterEach
    void reset() {
        for (EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        player.setHealth(player.getMaxHealth());
        // Ends a bow draw left by the quick draw test, which would otherwise keep ticking the held
        // item.
        player.stopUsingItem();
        player.closeContainer();
    }

    /**
     * Builds the key from the full id and resolves it in the level's enchantment registry;
     * getOrThrow throws on an unregistered id, so a mistyped id fails the test at once rather than
     * enchanting nothing.
     */
    private Holder<Enchantment> ench(String id) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)));
    }

    private ItemStack enchanted(Item item, String id, int rank) {
        ItemStack stack = new ItemStack(item);
        // A rank of 0 returns an unenchanted stack, which the quick draw loop uses for its
        // baseline bow. An id without a colon gets the mod namespace, so "tunnel" becomes
        // "thaumaturgetinker:tunnel" while "minecraft:sharpness" is kept as given.
        if (rank > 0) stack.enchant(ench(id.contains(":") ? id : "thaumaturgetinker:" + id), rank);
        return stack;
    }

    private void stand(double x, double y, double z) {
        // The 0.5 offsets put the player in the middle of the block column. Clearing motion and
        // fall distance stops earlier movement from carrying into a jump, fall or attack, and yaw
        // 0 gives every test the same facing.
        player.teleportTo(x + 0.5, y, z + 0.5);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0;
        player.setYRot(0);
    }

    private static BlockHitResult hit(BlockPos pos) {
        // Aims at the block's centre on its top face, as a click from above would.
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    private EnchanterMenu open(BlockPos pos) {
        // An empty stack makes the click interact with the block rather than place anything; the
        // cast throws if no enchanter menu opened.
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit(pos));
        return (EnchanterMenu) player.containerMenu;
    }

    private static int button(String id, int mode) {
        // Button 0 is the start button, and each enchantment in IDS owns three consecutive ids
        // from 1 upward, one per mode; for example index 2 with mode 0 gives 1 + 6 + 0 = 7.
        return 1 + EnchanterMenu.IDS.indexOf(id) * 3 + mode;
    }

    private Zombie zombie(double x, double z) {
        // Spawns at y 64, the same height the player is stood at, so attacks and the shockwave
        // reach it.
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void enchanterNeedsPillarsThenDrainsVisEachTickAndEnchants() {
        BlockPos pos = new BlockPos(5010, 64, 10);
        stand(5010, 64, 13);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ThaumicTinkererModern.ENCHANTER_ITEM.get()));
        // Places the enchanter by clicking the top of the block below pos, so it lands at pos; its
        // FACING must then point back toward the player.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit(pos.below()));
        assertEquals(player.getDirection().getOpposite(), level.getBlockState(pos).getValue(EnchanterBlock.FACING));
        EnchanterMenu menu = open(pos);
        ItemStack wand = ItemWand.create(TTItems.WAND.get(), TTWandParts.CAP_THAUMIUM.get(), TTWandParts.ROD_SILVERWOOD.get(), false);
        WandVisHelper.fill(wand);
        menu.getSlot(0).set(new ItemStack(TTItems.THAUMIUM_SWORD.get()));
        menu.getSlot(1).set(wand);
        // Selecting an enchantment works without any pillars; only starting with button 0 needs
        // them.
        assertTrue(menu.clickMenuButton(player, button("minecraft:sharpness", 0)));
        assertFalse(menu.clickMenuButton(player, 0), "no pillars");
        // Six pillars, three at z - 3 and three at z + 3 spaced 3 apart in x, each two obsidian
        // totems topped by a white nitor.
        for (int[] p : new int[][] {{-3, -3}, {0, -3}, {3, -3}, {-3, 3}, {0, 3}, {3, 3}}) {
            BlockPos base = pos.offset(p[0], 0, p[1]);
            level.setBlockAndUpdate(base, TTBlocks.OBSIDIAN_TOTEM.get().defaultBlockState());
            level.setBlockAndUpdate(base.above(), TTBlocks.OBSIDIAN_TOTEM.get().defaultBlockState());
            level.setBlockAndUpdate(base.above(2), TTBlocks.NITORS.get(DyeColor.WHITE).get().defaultBlockState());
        }
        assertTrue(menu.clickMenuButton(player, 0));
        // The wand was filled above, so this is its full order vis before the enchanter starts
        // drawing.
        int full = WandVisHelper.getVis(wand, TTAspects.ORDO);
        game.tick(4);
        // Averages the drain over four ticks to get the amount taken per tick.
        int perTick = (full - WandVisHelper.getVis(wand, TTAspects.ORDO)) / 4;
        assertTrue(perTick > 0 && menu.working());
        game.tick(20);
        ItemStack sword = menu.tile.inventory.getItem(0);
        assertEquals(1, sword.getEnchantmentLevel(ench("minecraft:sharpness")));
        // Sharpness I costs 10 order x 1.2: twelve drains.
        assertEquals(full - 12 * perTick, WandVisHelper.getVis(wand, TTAspects.ORDO));
        assertFalse(menu.working());
        // Removing the enchanter while the sword and wand still sit in its inventory spills both
        // as item entities.
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        assertEquals(2, drops.size(), "sword and wand drop");
        // Discards the drops so they can't be picked up or counted by later tests.
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void selectionRaisesAnExistingLevelAndWaitsForResearch() {
        BlockPos pos = new BlockPos(5030, 64, 10);
        stand(5030, 64, 12);
        level.setBlockAndUpdate(pos, ThaumicTinkererModern.ENCHANTER.get().defaultBlockState());
        EnchanterMenu menu = open(pos);
        menu.getSlot(0).set(enchanted(TTItems.THAUMIUM_SWORD.get(), "minecraft:sharpness", 1));
        assertTrue(menu.clickMenuButton(player, button("minecraft:sharpness", 0)));
        // The sword already has Sharpness I, so selecting sharpness chooses the next level, 2.
        assertEquals(2, menu.rank(EnchanterMenu.IDS.indexOf("minecraft:sharpness")));
        // Vampirism can't be selected until the player has the research learned on the next line.
        assertFalse(menu.clickMenuButton(player, button("thaumaturgetinker:vampirism", 0)));
        KnowledgeAccess.of(player).learn(ResourceLocation.parse("thaumaturgetinker:ttench_vampirism"));
        assertTrue(menu.clickMenuButton(player, button("thaumaturgetinker:vampirism", 0)));
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).forEach(ItemEntity::discard);
    }

    @Test
    void aBrokenEnchanterDropsItselfByItsLootTableAndABlockWithoutATableNothing() {
        BlockPos pos = new BlockPos(5050, 64, 30), farmland = pos.east();
        stand(5050, 64, 32);
        level.setBlockAndUpdate(pos, ThaumicTinkererModern.ENCHANTER.get().defaultBlockState());
        level.setBlockAndUpdate(farmland, ThaumicTinkererModern.INFUSED_FARMLAND.get().defaultBlockState());
        // The enchanter drops its own item; the infused farmland drops nothing, so the box of
        // radius 2 around both holds exactly one item.
        player.gameMode.destroyBlock(pos);
        player.gameMode.destroyBlock(farmland);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        assertEquals(List.of(ThaumicTinkererModern.ENCHANTER_ITEM.get()), drops.stream().map(e -> e.getItem().getItem()).toList());
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void ascentBoostRaisesTheJumpUnlessSneaking() {
        stand(5040, 64, 10);
        player.setItemSlot(EquipmentSlot.LEGS, enchanted(Items.DIAMOND_LEGGINGS, "ascent_boost", 2));
        // Jumps once with Ascent Boost II, then again while sneaking; the sneaking jump stands in
        // as the unboosted height.
        player.jumpFromGround();
        double boosted = player.getDeltaMovement().y;
        player.setDeltaMovement(Vec3.ZERO);
        player.setShiftKeyDown(true);
        player.jumpFromGround();
        // At rank 2 the boosted upward speed is twice the sneaking one.
        assertEquals(2 * player.getDeltaMovement().y, boosted, 1e-6);
    }

    @Test
    void slowFallSlowsALongFall() {
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.DIAMOND_BOOTS, "slow_fall", 3));
        player.setDeltaMovement(0, -1, 0);
        player.fallDistance = 5;
        // Posting the tick event directly runs only the handlers, without the gravity and movement
        // of a full game tick, so the velocity seen is just what Slow Fall set.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(player));
        // With Slow Fall III a downward speed of 1 becomes 1 / 1.99, and fall distance 5 drops to
        // 4.
        assertEquals(-1 / 1.99, player.getDeltaMovement().y, 1e-4);
        assertEquals(4, player.fallDistance, 1e-4);
    }

    @Test
    void shockwaveHurtsMobsNearALongFall() {
        stand(5050, 64, 10);
        Zombie zombie = zombie(5053, 10);
        player.setItemSlot(EquipmentSlot.FEET, enchanted(Items.DIAMOND_BOOTS, "shockwave", 2));
        // A 3-block fall does nothing to the zombie 3 blocks away; the 10-block fall below takes 2
        // health from it.
        player.causeFallDamage(3, 1, player.damageSources().fall());
        assertEquals(zombie.getMaxHealth(), zombie.getHealth());
        player.causeFallDamage(10, 1, player.damageSources().fall());
        assertEquals(zombie.getMaxHealth() - 2, zombie.getHealth(), 1e-4);
        zombie.discard();
    }

    @Test
    void pounceRaisesDamageOnlyInTheAir() {
        Zombie first = zombie(5061, 10), second = zombie(5061, 20);
        player.setItemSlot(EquipmentSlot.LEGS, enchanted(Items.DIAMOND_LEGGINGS, "pounce", 2));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TTItems.THAUMIUM_SWORD.get()));
        // The first hit is made standing on the ground at y 64; the second from y 66, off the
        // ground.
        stand(5060, 64, 10);
        player.gameMode.attack(first);
        stand(5060, 66, 20);
        player.gameMode.attack(second);
        // The airborne hit with Pounce II does 1.5 times the damage of the grounded one.
        assertEquals(1.5 * (first.getMaxHealth() - first.getHealth()), second.getMaxHealth() - second.getHealth(), 1e-4);
        first.discard();
        second.discard();
    }

    @Test
    void vampirismHealsTheAttacker() {
        stand(5070, 64, 10);
        Zombie zombie = zombie(5071, 10);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(TTItems.THAUMIUM_SWORD.get(), "vampirism", 3));
        // From 10 health one hit with Vampirism III brings the player to 13, and the level's
        // recorded sounds must include a zap.
        player.setHealth(10);
        player.gameMode.attack(zombie);
        assertEquals(13, player.getHealth(), 1e-4);
        assertTrue(level.emitted.stream().anyMatch(e -> e.type() == TTSounds.ZAP.get()));
        zombie.discard();
    }

    private float speed(ItemStack tool, BlockState state) {
        // Leaves the tool in the main hand, which the tunnel test relies on when it calls
        // getDestroySpeed afterwards.
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        return player.getDestroySpeed(state);
    }

    @Test
    void tunnelSpeedsDiggingAlongTheLastBrokenDirection() {
        stand(5080, 64, 10);
        ItemStack pick = enchanted(TTItems.THAUMIUM_PICKAXE.get(), "tunnel", 3);
        BlockState stone = Blocks.STONE.defaultBlockState();
        float plain = speed(new ItemStack(TTItems.THAUMIUM_PICKAXE.get()), stone);
        // Before any block is broken, Tunnel III leaves the pickaxe at its plain speed.
        assertEquals(plain, speed(pick, stone), 1e-4, "no direction recorded yet");
        // Breaking a block with the Tunnel pickaxe records a direction; digging then runs at 1.6
        // times, and after the player turns to yaw 90 at 0.3 times.
        player.gameMode.destroyBlock(new BlockPos(5082, 63, 10));
        assertEquals(plain * 1.6f, player.getDestroySpeed(stone), 1e-3);
        player.setYRot(90);
        assertEquals(plain * 0.3f, player.getDestroySpeed(stone), 1e-3);
    }

    @Test
    void shatterSpeedsHardBlocksAndSlowsOthers() {
        stand(5080, 64, 30);
        ItemStack pick = enchanted(TTItems.THAUMIUM_PICKAXE.get(), "shatter", 2);
        for (BlockState state : List.of(Blocks.OBSIDIAN.defaultBlockState(), Blocks.STONE.defaultBlockState())) {
            float plain = speed(new ItemStack(TTItems.THAUMIUM_PICKAXE.get()), state);
            // Shatter II gives 6 times the plain speed on obsidian and 0.8 times on stone.
            assertEquals(plain * (state.is(Blocks.OBSIDIAN) ? 6 : 0.8f), speed(pick, state), 1e-3);
        }
    }

    private void dig(String enchantment, BlockState instant, BlockState refused, int z) {
        stand(5090, 64, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(TTItems.THAUMIUM_PICKAXE.get(), enchantment, 1));
        // The block to clear instantly goes one block east of the player, the one that must stay
        // one block west.
        BlockPos a = new BlockPos(5091, 64, z), b = new BlockPos(5089, 64, z);
        level.setBlockAndUpdate(a, instant);
        level.setBlockAndUpdate(b, refused);
        // One start of a break must remove the instant block straight away.
        player.gameMode.startDestroyBlock(a, Direction.UP);
        assertTrue(level.getBlockState(a).isAir());
        player.gameMode.startDestroyBlock(b, Direction.UP);
        // Five ticks after starting on the refused block, it must still be unchanged.
        game.tick(5);
        assertEquals(refused, level.getBlockState(b));
        // Only b needs clearing, since a is already air; drops near a are discarded.
        level.setBlockAndUpdate(b, Blocks.AIR.defaultBlockState());
        level.getEntitiesOfClass(ItemEntity.class, new AABB(a).inflate(2)).forEach(ItemEntity::discard);
    }

    @Test
    void autoSmeltMinesWoodAtOnceAndNothingElse() {
        dig("auto_smelt", Blocks.OAK_LOG.defaultBlockState(), Blocks.STONE.defaultBlockState(), 50);
    }

    @Test
    void desintegrateMinesSoftBlocksAtOnceAndNotHardOnes() {
        dig("desintegrate", Blocks.DIRT.defaultBlockState(), Blocks.OBSIDIAN.defaultBlockState(), 60);
    }

    @Test
    void quickDrawDrawsTheBowFaster() {
        stand(5020, 64, 70);
        // left[0] holds the remaining use ticks of a plain bow, left[1] those of a bow with Quick
        // Draw II.
        int[] left = new int[2];
        for (int rank = 0; rank < 2; rank++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.BOW, "quick_draw", rank * 2));
            player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
            game.tick(8);
            // Reads the draw's remaining ticks after 8 ticks of drawing, before the use is stopped
            // for the next pass.
            left[rank] = player.getUseItemRemainingTicks();
            player.stopUsingItem();
        }
        // Level 2 takes one extra tick on every fourth tick drawn: three more in eight ticks.
        assertEquals(left[0] - 3, left[1]);
    }

    @Test
    void spellClothStripsEnchantmentsAndWears() {
        ItemStack sword = enchanted(TTItems.THAUMIUM_SWORD.get(), "minecraft:sharpness", 2);
        // A 2 by 1 grid with the spell cloth on the left and the Sharpness II sword on the right.
        CraftingInput input = CraftingInput.of(2, 1, List.of(new ItemStack(ThaumicTinkererModern.SPELL_CLOTH.get()), sword));
        CraftingRecipe recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level).orElseThrow().value();
        // The result is the same sword item with every enchantment gone.
        ItemStack out = recipe.assemble(input, level.registryAccess());
        assertTrue(out.is(TTItems.THAUMIUM_SWORD.get()) && !out.isEnchanted());
        // The cloth is returned in slot 0 with one point of damage.
        assertEquals(1, recipe.getRemainingItems(input).get(0).getDamageValue());
        // When the target is itself an enchanted spell cloth, the recipe still matches and that
        // slot leaves no remaining item.
        CraftingInput cloths = CraftingInput.of(2, 1, List.of(new ItemStack(ThaumicTinkererModern.SPELL_CLOTH.get()), enchanted(ThaumicTinkererModern.SPELL_CLOTH.get(), "minecraft:sharpness", 2)));
        assertTrue(recipe.matches(cloths, level) && recipe.getRemainingItems(cloths).get(1).isEmpty(), "an enchanted cloth as the target is used up");
    }
}
