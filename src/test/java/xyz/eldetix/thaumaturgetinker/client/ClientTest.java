/*
 * Drives the server and the client of the booted game together: blocks are placed and items used
 * through the server player or the client, then mc.renderFrame and the client's recording
 * renderers show what was drawn, and PacketDistributor.SENT shows what was sent. place records
 * every block it sets, and clear puts those spots back, closes screens, empties the inventory and
 * returns the player after each test, so each test starts from the same state.
 */
package xyz.eldetix.thaumaturgetinker.client;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.capability.KnowledgeAccess;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.registry.TTItems;
import com.leclowndu93150.thaumaturge.registry.TTWandParts;
import com.mojang.blaze3d.vertex.BufferBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mezz.jei.library.JeiHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.SkyPearlData;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireAttachment;
import xyz.eldetix.thaumaturgetinker.block.InfusedFireKind;
import xyz.eldetix.thaumaturgetinker.block.WarpGateBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.EnchanterEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.FunnelEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.RepairerEntity;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;
import xyz.eldetix.thaumaturgetinker.client.gui.AdvancedToolHud;
import xyz.eldetix.thaumaturgetinker.client.gui.AnimationTabletScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.EnchanterScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.IchorPouchScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.MagnetScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.SoulHeartsHud;
import xyz.eldetix.thaumaturgetinker.client.gui.WarpGateDestinations;
import xyz.eldetix.thaumaturgetinker.client.gui.WarpGateScreen;
import xyz.eldetix.thaumaturgetinker.client.render.InfusedFireClient;
import xyz.eldetix.thaumaturgetinker.client.render.PlacementMirrorPreview;
import xyz.eldetix.thaumaturgetinker.enchanter.EnchanterCosts;
import xyz.eldetix.thaumaturgetinker.focus.DislocationStorage;
import xyz.eldetix.thaumaturgetinker.item.AdvancedToolModes;
import xyz.eldetix.thaumaturgetinker.item.AwakenedPick;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;
import xyz.eldetix.thaumaturgetinker.item.KamiTools;
import xyz.eldetix.thaumaturgetinker.item.PlacementMirror;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;
import xyz.eldetix.thaumaturgetinker.menu.EnchanterMenu;
import xyz.eldetix.thaumaturgetinker.network.SoulHearts;
import xyz.eldetix.thaumaturgetinker.network.WarpGateNetwork;

/** The client: screens, renderers, item model properties, HUDs, JEI and the classic pack, and what the client shows of infused fire, warp gates, sky pearls, tool outlines, the pouch and the placement mirror, in x 9000..9100, z 0..100. */
class ClientTest {
    private final Launcher.Game game = Launcher.boot();
    private final ServerPlayer player = game.player();
    private final ServerLevel level = game.server().overworld();
    private final Minecraft mc = game.client();
    /**
     * Filled by place and read by clear after each test.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    @AfterEach
    void clear() {
        // Closes any screen a test opened, so the next test starts with none.
        player.closeContainer();
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        // Spots at y 63 go back to grass and all others to air.
        for (BlockPos pos : placed) level.setBlock(pos, (pos.getY() == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState(), 3);
        // Returns the player to the start point; the tick after it lets the client catch up.
        player.teleportTo(level, 9000.5, 64, 0.5, Set.of(), 0, 0);
        game.tick();
    }

    /**
     * Sets the block with flag 3, records its position for clear, and returns its block entity
     * cast to whatever type the caller asks for; it is null for a block without one, and a wrong
     * type fails when the caller uses the result.
     */
    private <T> T place(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, block.defaultBlockState(), 3);
        placed.add(pos);
        @SuppressWarnings("unchecked") T be = (T) level.getBlockEntity(pos);
        return be;
    }

    /**
     * Places the block at (x, 64, 10), stands the player just south of it and right-clicks its top
     * face with an empty hand; returns the client's screen, or null if nothing opened.
     */
    private Screen open(int x, Block block) {
        place(x, 64, 10, block);
        player.teleportTo(x + 0.5, 64, 8.5);
        BlockPos pos = new BlockPos(x, 64, 10);
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return mc.screen;
    }

    /**
     * Filters the calls recorded on a GuiGraphics by operation name, such as "blit" or
     * "drawString".
     */
    private static List<GuiGraphics.Call> calls(GuiGraphics g, String op) {
        return g.calls.stream().filter(c -> c.op().equals(op)).toList();
    }

    @Test
    void theFiveMenusOpenTheirScreensAndTheEnchanterSendsAClickedEnchantment() {
        assertInstanceOf(MagnetScreen.class, open(9002, ThaumicTinkererModern.MOB_MAGNET.get()));
        player.closeContainer();
        assertInstanceOf(AnimationTabletScreen.class, open(9004, ThaumicTinkererModern.ANIMATION_TABLET.get()));
        player.closeContainer();
        assertInstanceOf(WarpGateScreen.class, open(9006, WarpGateBlock.BLOCK.get()));
        player.closeContainer();
        ItemStack pouch = new ItemStack(IchorPouch.ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, pouch);
        // The pouch opens its screen from a use in the air, not on a block.
        player.gameMode.useItem(player, level, pouch, InteractionHand.MAIN_HAND);
        assertInstanceOf(IchorPouchScreen.class, mc.screen);
        player.closeContainer();
        // Emptied so the pouch is not in hand when the enchanter is opened.
        player.getInventory().clearContent();

        // assertInstanceOf returns the screen already cast, so the menu can be read from it.
        EnchanterScreen screen = assertInstanceOf(EnchanterScreen.class, open(9008, ThaumicTinkererModern.ENCHANTER.get()));
        EnchanterMenu menu = screen.getMenu();
        assertEquals(List.of(), JeiHost.getGuiExtraAreas(screen), "nothing selected, no side panels");
        // Puts a tool into the enchanter's first slot, so it has something to offer enchantments
        // for.
        menu.tile.inventory.setItem(0, new ItemStack(TTItems.THAUMIUM_PICKAXE.get()));
        // Learnt on the server player; the tick sends it to the client so the screen can offer it.
        KnowledgeAccess.of(player).learn(ResourceLocation.parse("thaumaturgetinker:ttench_shatter"));
        game.tick();
        GuiGraphics g = mc.renderFrame();
        String shatter = EnchanterCosts.ENTRIES.get("thaumaturgetinker:shatter").texture();
        assertTrue(calls(g, "blit").stream().anyMatch(c -> c.args().get(0).toString().equals(shatter)), "research the server player learnt");
        // Finds the first drawn texture that belongs to an enchantment in EnchanterMenu.IDS and
        // keeps its index and draw position (blit arguments 1 and 2); the index < 0 condition
        // stops the inner loop once a match is found.
        int index = -1, x = 0, y = 0;
        for (GuiGraphics.Call c : calls(g, "blit")) for (int i = 0; i < EnchanterMenu.IDS.size() && index < 0; i++)
            if (c.args().get(0).toString().equals(EnchanterCosts.ENTRIES.get(EnchanterMenu.IDS.get(i)).texture())) {
                index = i;
                x = (int) c.args().get(1);
                y = (int) c.args().get(2);
            }
        assertTrue(index >= 0, "an offered enchantment is drawn");
        // Clicks 4 pixels inside the icon's top-left corner with button 0.
        mc.click(x + 4, y + 4, 0);
        // One click raises that enchantment to rank 1 in the menu.
        assertEquals(1, menu.rank(index), "the click reached the menu as its button");
        assertFalse(JeiHost.getGuiExtraAreas(screen).isEmpty());
        // Once an enchantment is picked, the screen reports side panels, and JEI receives exactly
        // those areas.
        assertEquals(screen.extraAreas(), JeiHost.getGuiExtraAreas(screen), "JEI keeps clear of the side panels");
    }

    @Test
    void blockEntityRenderersDrawWhatTheirBlocksHold() {
        player.teleportTo(9020.5, 64, 5.5);
        // The type argument is given because a chained call has no target type to infer T from.
        this.<FunnelEntity>place(9020, 64, 20, ThaumicTinkererModern.FUNNEL.get()).inventory.setItem(0, new ItemStack(Items.GLASS_BOTTLE));
        this.<RepairerEntity>place(9022, 64, 20, ThaumicTinkererModern.REPAIRER.get()).inventory.setItem(0, new ItemStack(Items.BOW));
        this.<EnchanterEntity>place(9024, 64, 20, ThaumicTinkererModern.ENCHANTER.get()).inventory.setItem(0, new ItemStack(Items.SHEARS));
        place(9026, 64, 20, ThaumicTinkererModern.PLATFORM.get());
        place(9028, 64, 20, WarpGateBlock.BLOCK.get());
        place(9030, 64, 20, ThaumicTinkererModern.ANIMATION_TABLET.get());
        // One frame is enough for every block entity renderer in range to draw.
        mc.renderFrame();
        assertTrue(mc.buffers.drawn.containsKey(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, "textures/misc/atcenter.png"))));
        List<ItemStack> items = mc.itemRenderer.drawn.stream().map(d -> d.stack()).toList();
        for (var item : List.of(Items.GLASS_BOTTLE, Items.BOW, Items.SHEARS)) assertTrue(items.stream().anyMatch(s -> s.is(item)), item.toString());
        // Read from the model renderer, where the platform draws its own model while it has no
        // camouflage.
        assertTrue(mc.blockRenderer.getModelRenderer().drawn.stream().anyMatch(d -> d.state().is(ThaumicTinkererModern.PLATFORM.get())), "the bare platform's own model");
        assertTrue(mc.buffers.drawn.get(RenderType.debugQuads()).vertices.size() >= 6 * 12 * 24, "the gate's orbiting cubes");
        BlockPos platform = new BlockPos(9026, 64, 20);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.OBSIDIAN));
        // Right-clicking the platform with obsidian makes obsidian its camouflage.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(platform), Direction.UP, platform, false));
        mc.renderFrame();
        // After that, the block renderer draws only obsidian, not the platform.
        assertEquals(List.of(Blocks.OBSIDIAN), mc.blockRenderer.drawn.stream().map(d -> d.state().getBlock()).toList(), "the camouflage instead");
    }

    @Test
    void activeAndToolModePropertiesFollowTheStacks() {
        ItemStack talisman = new ItemStack(ThaumicTinkererModern.CLEANSING_TALISMAN.get());
        ResourceLocation active = ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, "active");
        player.setItemInHand(InteractionHand.MAIN_HAND, talisman);
        // Sneaking with the talisman makes each use flip its active state, read back on the client
        // as 1 and then 0.
        player.setShiftKeyDown(true);
        player.gameMode.useItem(player, level, talisman, InteractionHand.MAIN_HAND);
        assertEquals(1f, ItemProperties.getProperty(talisman, active).call(talisman, mc.level, mc.player, 0));
        player.gameMode.useItem(player, level, talisman, InteractionHand.MAIN_HAND);
        assertEquals(0f, ItemProperties.getProperty(talisman, active).call(talisman, mc.level, mc.player, 0));

        ItemStack pick = new ItemStack(AwakenedPick.ITEM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, pick);
        ResourceLocation mode = ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, "tool_mode");
        // Each sneaking use of the pick moves the tool_mode property on by one, here from 1 to 2.
        for (int expected : new int[] {1, 2}) {
            player.gameMode.useItem(player, level, pick, InteractionHand.MAIN_HAND);
            assertEquals(expected, ItemProperties.getProperty(pick, mode).call(pick, mc.level, mc.player, 0));
        }

        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(KamiTools.SHIELD.get()));
        game.tick();
        // Used through the client so the client's stack starts blocking, which the vanilla
        // "blocking" property then reports as 1.
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        game.tick();
        ItemStack raised = mc.player.getMainHandItem();
        assertEquals(1f, ItemProperties.getProperty(raised, ResourceLocation.withDefaultNamespace("blocking")).call(raised, mc.level, mc.player, 0));
        // Stops the block, so later tests do not start mid-use.
        player.stopUsingItem();
    }

    @Test
    void hudsShowTheDislocatedBlockSoulHeartsAndTheToolMode() {
        place(9040, 64, 40, ThaumicTinkererModern.REPAIRER.get());
        CompoundTag payload = new CompoundTag();
        // Picks the repairer block up into the tag, which then becomes the dislocation focus's
        // custom data.
        assertTrue(DislocationStorage.pickup(level, new BlockPos(9040, 64, 40), payload));
        ItemStack focus = new ItemStack(ThaumicTinkererModern.FOCUS_DISLOCATION.get());
        focus.set(DataComponents.CUSTOM_DATA, CustomData.of(payload));
        ItemStack wand = ItemWand.create(TTItems.WAND.get(), TTWandParts.CAP_THAUMIUM.get(), TTWandParts.ROD_SILVERWOOD.get(), false);
        ((ItemWand) wand.getItem()).setFocus(wand, focus);
        player.setItemInHand(InteractionHand.MAIN_HAND, wand);
        SoulHearts.set(player, 5);
        // Synced so the client HUD has the five soul hearts.
        SoulHearts.sync(player);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(AwakenedPick.ITEM.get()));
        player.setShiftKeyDown(true);
        // Cleared first, so the HUD shows only the text set by the use below.
        AdvancedToolHud.text = null;
        game.tick();
        mc.gameMode.useItem(mc.player, InteractionHand.OFF_HAND);
        game.tick();
        try {
            GuiGraphics g = mc.renderFrame();
            assertTrue(calls(g, "renderItem").stream().anyMatch(c -> ((ItemStack) c.args().get(0)).is(ThaumicTinkererModern.REPAIRER_ITEM.get())), "the carried repairer");
            assertTrue(calls(g, "drawString").stream().anyMatch(c -> c.args().get(0).equals(Component.translatable("ttmisc.focusDislocation.tooltipExtra").getString())), "it keeps its contents");
            // Five soul hearts at two per heart give two full icons and a half one, told apart by
            // the texture offset in blit argument 3.
            assertEquals(List.of(0f, 0f, 9f), calls(g, "blit").stream().filter(c -> c.args().get(0).equals(SoulHeartsHud.TEXTURE)).map(c -> c.args().get(3)).toList(), "two full hearts and a half");
            assertTrue(calls(g, "drawString").stream().anyMatch(c -> c.args().get(0).equals("Pick mode: 5x5 area")));
            // 400 ticks let the tool HUD text expire before a fresh pick is used again.
            game.tick(400);
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(AwakenedPick.ITEM.get()));
            game.tick();
            mc.gameMode.useItem(mc.player, InteractionHand.OFF_HAND);
            assertTrue(calls(mc.renderFrame(), "drawString").stream().anyMatch(c -> c.args().get(0).equals("Pick mode: 5x5 area")), "the same text shows again once it has expired");
        } finally {
            // Runs even when an assertion fails, so later tests start with no soul hearts.
            SoulHearts.set(player, 0);
            SoulHearts.sync(player);
        }
    }

    @Test
    void theClassicPackIsOfferedAndTheBedrockSkyHasNoClouds() {
        assertTrue(Minecraft.packs.stream().anyMatch(p -> p.getId().endsWith("resourcepacks/classic_1_7_10")));
        Level bedrock = game.server().getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, "bedrock")));
        // A cloud height of NaN means no clouds are drawn in the bedrock dimension, while the
        // overworld keeps height 192.
        assertTrue(Float.isNaN(DimensionSpecialEffects.forType(bedrock.dimensionType()).getCloudHeight()));
        assertEquals(192f, DimensionSpecialEffects.forType(level.dimensionType()).getCloudHeight());
    }

    @Test
    void sneakingOnAGateOpensTheMapWhoseClickSendsThePlayerToThePearlsGate() {
        // Two gates 8 blocks apart along x; the first one's block entity is kept.
        WarpGateEntity gate = place(9060, 64, 60, WarpGateBlock.BLOCK.get());
        place(9068, 64, 60, WarpGateBlock.BLOCK.get());
        ItemStack pearl = new ItemStack(SkyPearl.ITEM.get()), far = new ItemStack(SkyPearl.ITEM.get());
        SkyPearlData.bind(pearl, new BlockPos(9068, 64, 60), Level.OVERWORLD.location());
        // Same position as the first pearl but in the Nether, so its tooltip shows no distance.
        SkyPearlData.bind(far, new BlockPos(9068, 64, 60), Level.NETHER.location());
        // The pearl in the first gate's slot 0 makes the second gate a destination.
        gate.inventory.setItem(0, pearl);
        // Stands the player on top of the first gate.
        player.teleportTo(9060.5, 65, 60.5);
        game.tick();
        assertEquals(List.of("Distance: 7.76m"), tooltip(pearl), "measured from the player's middle");
        assertEquals(List.of("In another dimension"), tooltip(far));
        game.tick();
        // Standing on the gate does not open the map; sneaking below does.
        assertNull(mc.screen, "standing is not enough");
        player.setShiftKeyDown(true);
        game.tick();
        assertInstanceOf(WarpGateDestinations.class, mc.screen);
        // The click sends a WarpGateNetwork payload for this gate with destination index 0 and
        // closes the screen.
        mc.click(10, 56, 0);
        assertNull(mc.screen);
        assertEquals(new WarpGateNetwork.Payload(gate.getBlockPos(), 0), PacketDistributor.SENT.getLast().payload());
        // The player ends on top of the pearl's gate, one block above it and centred on it.
        assertEquals(new Vec3(9068.5, 65, 60.5), player.position());
    }

    private List<String> tooltip(ItemStack stack) {
        // The first tooltip line, the item's name, is skipped, leaving only the added lines as
        // text.
        return Screen.getTooltipFromItem(mc, stack).stream().skip(1).map(Component::getString).toList();
    }

    @Test
    void thePouchWheelSelectsAnEntryShowsTheGridAndForgetsItWhenLeft() {
        ItemStack pouch = new ItemStack(IchorPouch.ITEM.get());
        IchorPouch.insert(pouch, new ItemStack(Items.DIAMOND, 3));
        IchorPouch.insert(pouch, new ItemStack(Items.IRON_INGOT, 5));
        // Slot 12 of the inventory, which the magnet screen shows among the player's slots.
        player.getInventory().setItem(12, pouch);
        // The magnet screen is used only as a container screen that shows the player's inventory.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) open(9080, ThaumicTinkererModern.MOB_MAGNET.get());
        // Finds the slot holding this exact stack object.
        Slot slot = screen.getMenu().slots.stream().filter(s -> s.getItem() == pouch).findFirst().orElseThrow();
        // Moves the mouse onto the centre of the 16-pixel slot.
        mc.moveMouse(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, -1);
        // With nothing selected, one scroll up selects entry 0.
        assertTrue(mc.scroll(0, 1));
        assertEquals(0, IchorPouch.getSelectedItem(pouch));
        assertTrue(mc.scroll(0, 1));
        assertEquals(1, IchorPouch.getSelectedItem(pouch), "up from the first wraps to the last");
        // The selection is sent with the menu slot index, so the server can find the same stack.
        assertEquals(new IchorPouch.SelectPayload(slot.index, 1), PacketDistributor.SENT.getLast().payload());
        GuiGraphics g = mc.renderFrame();
        assertEquals(1, calls(g, "blitSprite").stream().filter(c -> c.args().get(0).toString().equals("minecraft:container/bundle/slot_highlight_front")).count());
        // The pouch holds two kinds of item, so the grid has two cells.
        assertEquals(2, calls(g, "renderItemDecorations").size(), "one grid cell per stored kind");
        // Moving the mouse off the slot clears the selection to -1 on the next frame, and that is
        // sent too.
        mc.moveMouse(0, 0, -1);
        mc.renderFrame();
        assertEquals(-1, IchorPouch.getSelectedItem(pouch));
        assertEquals(new IchorPouch.SelectPayload(slot.index, -1), PacketDistributor.SENT.getLast().payload());
    }

    @Test
    void theMirrorsGhostsAndTheAwakenedPicksOutlineAreDrawn() throws Exception {
        // Looks straight down at the spot where the mirror shows its ghosts.
        player.teleportTo(level, 9050.5, 64, 80.5, Set.of(), 0, 90);
        ItemStack mirror = new ItemStack(PlacementMirror.ITEM.get());
        // Binds the mirror to the iron block state; the inventory carries 4 iron blocks.
        PlacementMirror.bind(mirror, Blocks.IRON_BLOCK.defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, mirror);
        player.getInventory().setItem(5, new ItemStack(Blocks.IRON_BLOCK, 4));
        game.tick();
        mc.renderFrame();
        assertEquals(4, PlacementMirrorPreview.rendered, "as many ghosts as there are blocks");
        assertEquals(4, mc.itemRenderer.drawn.stream().filter(d -> d.stack().is(Blocks.IRON_BLOCK.asItem())).count());
        Path file = Path.of("config", "thaumaturgetinker-common.toml");
        Files.createDirectories(file.getParent());
        try {
            // Turns the ghosts off in the placementMirror.blocks section; the reload applies it to
            // the next frame.
            Files.writeString(file, "[placementMirror.blocks]\nshow = false\n");
            game.container().loadConfig(ModConfig.Type.COMMON);
            mc.renderFrame();
            assertEquals(0, PlacementMirrorPreview.rendered, "the setting hides the ghosts");
        } finally {
            Files.deleteIfExists(file);
            game.container().loadConfig(ModConfig.Type.COMMON);
        }

        // A 5 × 5 stone plane at y 63, centred under the player.
        for (int x = 9048; x <= 9052; x++) for (int z = 78; z <= 82; z++) place(x, 63, z, Blocks.STONE);
        ItemStack pick = new ItemStack(AwakenedPick.ITEM.get());
        // One mode change puts the pick in its 5 × 5 mode.
        AdvancedToolModes.change(pick);
        player.setItemInHand(InteractionHand.MAIN_HAND, pick);
        game.tick();
        mc.renderFrame();
        BufferBuilder lines = mc.buffers.drawn.get(RenderType.lines());
        // 24 blocks × 12 edges × 2 vertices per line gives 576 vertices.
        assertEquals(24 * 12 * 2, lines.vertices.size(), "the 24 other blocks of the 5x5 plane, 12 edges each");
    }

    @Test
    void aBurningEntityMarkedByInfusedFireIsDrawnWithItsKindsSprites() {
        player.teleportTo(9090.5, 64, 90.5);
        Zombie mob = new Zombie(EntityType.ZOMBIE, level);
        mob.setPos(9092.5, 64, 90.5);
        level.addFreshEntity(mob);
        try {
            // Burning alone does not draw the entropy sprites.
            mob.igniteForSeconds(5);
            mc.renderFrame();
            assertFalse(mc.entityRenderer.flameSprites.contains(InfusedFireClient.layer0(InfusedFireKind.ENTROPY).sprite()));
            // Marking the mob with the ENTROPY kind changes its flames to exactly that kind's two
            // layer sprites.
            InfusedFireAttachment.set(mob, InfusedFireKind.ENTROPY);
            mc.renderFrame();
            assertEquals(Set.of(InfusedFireClient.layer0(InfusedFireKind.ENTROPY).sprite(), InfusedFireClient.layer1(InfusedFireKind.ENTROPY).sprite()),
                    Set.copyOf(mc.entityRenderer.flameSprites));
        } finally {
            // Runs even when an assertion fails, so the zombie does not remain for later tests.
            mob.discard();
        }
    }
}
