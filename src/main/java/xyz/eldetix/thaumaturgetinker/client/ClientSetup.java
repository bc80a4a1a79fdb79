/*
 * Connects the mod's client-side code on the physical client only. A static initializer hands
 * client callbacks to common classes. The event handlers register screens, block entity renderers,
 * a dimension sky effect, a HUD layer, a built-in resource pack, a reload listener, item model
 * properties and a bundle-style tooltip renderer. Many registrations are skipped unless
 * KamiStartupConfig.enabled() is true. Two screen handlers share lastHoveredPouchSlot: scrolling
 * over a pouch changes its selected entry, and moving off it clears the selection, with each
 * change mirrored to the server through IchorPouch.SelectPayload.
 */
package xyz.eldetix.thaumaturgetinker.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.commons.lang3.math.Fraction;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.WarpGateBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;
import xyz.eldetix.thaumaturgetinker.client.fx.ShadowbeamFx;
import xyz.eldetix.thaumaturgetinker.client.fx.WarpGateFx;
import xyz.eldetix.thaumaturgetinker.client.gui.AdvancedToolHud;
import xyz.eldetix.thaumaturgetinker.client.gui.AnimationTabletScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.EnchanterScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.IchorPouchScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.MagnetScreen;
import xyz.eldetix.thaumaturgetinker.client.gui.WarpGateDestinations;
import xyz.eldetix.thaumaturgetinker.client.gui.WarpGateScreen;
import xyz.eldetix.thaumaturgetinker.client.render.ActiveProperty;
import xyz.eldetix.thaumaturgetinker.client.render.AnimationTabletRenderer;
import xyz.eldetix.thaumaturgetinker.client.render.AwakenedWings;
import xyz.eldetix.thaumaturgetinker.client.render.CamouflageRenderer;
import xyz.eldetix.thaumaturgetinker.client.render.EnchanterRenderer;
import xyz.eldetix.thaumaturgetinker.client.render.FunnelRenderer;
import xyz.eldetix.thaumaturgetinker.client.render.RepairerRenderer;
import xyz.eldetix.thaumaturgetinker.client.render.ToolModeProperty;
import xyz.eldetix.thaumaturgetinker.client.render.WarpGateRenderer;
import xyz.eldetix.thaumaturgetinker.focus.ShadowbeamFocus;
import xyz.eldetix.thaumaturgetinker.item.AdvancedTool;
import xyz.eldetix.thaumaturgetinker.item.AdvancedToolMining;
import xyz.eldetix.thaumaturgetinker.item.AdvancedToolModes;
import xyz.eldetix.thaumaturgetinker.item.AwakenedAxe;
import xyz.eldetix.thaumaturgetinker.item.AwakenedPick;
import xyz.eldetix.thaumaturgetinker.item.AwakenedShield;
import xyz.eldetix.thaumaturgetinker.item.AwakenedShovel;
import xyz.eldetix.thaumaturgetinker.item.AwakenedSword;
import xyz.eldetix.thaumaturgetinker.item.BlockTalisman;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;
import xyz.eldetix.thaumaturgetinker.item.KamiTools;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;
import xyz.eldetix.thaumaturgetinker.item.StorageTooltip;
import xyz.eldetix.thaumaturgetinker.menu.AnimationTabletMenu;
import xyz.eldetix.thaumaturgetinker.menu.EnchanterMenu;
import xyz.eldetix.thaumaturgetinker.menu.IchorPouchMenu;
import xyz.eldetix.thaumaturgetinker.menu.MagnetMenu;
import xyz.eldetix.thaumaturgetinker.menu.WarpGateMenu;

@EventBusSubscriber(modid = "thaumaturgetinker", value = Dist.CLIENT)
public final class ClientSetup {

	// Wire client-only hooks into common-side classes.
	static {
		// These assignments run once, when this client-only class is initialised, so the hooks are
		// set only on a physical client.
		WarpGateBlock.CLIENT_TICKER = WarpGateDestinations::tickGate;
		WarpGateEntity.SPARKLE_EMITTER = WarpGateFx::emit;
		ShadowbeamFocus.SPARKLE_EMITTER = ShadowbeamFx::emit;
		SkyPearl.CLIENT_TOOLTIP = WarpGateDestinations::appendPearlInfo;
	}

	/**
	 * Pairs each menu type with the screen constructor the client opens for it.
	 */
	@SubscribeEvent
	public static void screens(RegisterMenuScreensEvent event) {
		// The warp gate and ichor pouch screens are only registered when the startup config
		// enables those features, matching the other gated registrations below.
		if (KamiStartupConfig.enabled()) {
			event.register(WarpGateMenu.TYPE.get(), WarpGateScreen::new);
		}
		event.register(ThaumicTinkererModern.ENCHANTER_MENU.get(), EnchanterScreen::new);
		if (KamiStartupConfig.enabled()) {
			event.register(IchorPouchMenu.TYPE.get(), IchorPouchScreen::new);
		}
		event.register(ThaumicTinkererModern.MAGNET_MENU.get(), MagnetScreen::new);
		event.register(ThaumicTinkererModern.ANIMATION_TABLET_MENU.get(), AnimationTabletScreen::new);
	}

	/**
	 * Binds block entity types to their renderers; the platform, dislocator and transvector
	 * entities share CamouflageRenderer.
	 */
	@SubscribeEvent
	public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
		if (KamiStartupConfig.enabled()) {
			e.registerBlockEntityRenderer(WarpGateBlock.ENTITY.get(), WarpGateRenderer::new);
		}
		e.registerBlockEntityRenderer(ThaumicTinkererModern.PLATFORM_ENTITY.get(), CamouflageRenderer::new);
		e.registerBlockEntityRenderer(ThaumicTinkererModern.ANIMATION_TABLET_ENTITY.get(), AnimationTabletRenderer::new);
		e.registerBlockEntityRenderer(ThaumicTinkererModern.DISLOCATOR_ENTITY.get(), CamouflageRenderer::new);
		e.registerBlockEntityRenderer(ThaumicTinkererModern.TRANSVECTOR_ENTITY.get(), CamouflageRenderer::new);
		e.registerBlockEntityRenderer(ThaumicTinkererModern.FUNNEL_ENTITY.get(), FunnelRenderer::new);
		e.registerBlockEntityRenderer(ThaumicTinkererModern.REPAIRER_ENTITY.get(), RepairerRenderer::new);
		e.registerBlockEntityRenderer(ThaumicTinkererModern.ENCHANTER_ENTITY.get(), EnchanterRenderer::new);
	}

	@SubscribeEvent
	public static void dimensionEffects(RegisterDimensionSpecialEffectsEvent e) {
		// The bedrock dimension reuses overworld sky effects, but its cloud height is NaN, which
		// makes the level renderer skip drawing clouds there.
		e.register(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "bedrock"),
				new DimensionSpecialEffects.OverworldEffects() {
					public float getCloudHeight() {
						return Float.NaN;
					}
				}
		);
	}

	@SubscribeEvent
	public static void guiLayers(RegisterGuiLayersEvent e) {
		// The HUD layer is drawn directly above the vanilla experience level layer.
		e.registerAbove(VanillaGuiLayers.EXPERIENCE_LEVEL,
				ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "advanced_tool_hud"),
				new AdvancedToolHud()
		);
	}

	@SubscribeEvent
	public static void addPackFinders(AddPackFindersEvent e) {
		// Offers the classic resource pack bundled inside the mod as a built-in client pack that
		// players can pick, placed at the top of the pack order.
		e.addPackFinders(
				ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "resourcepacks/classic_1_7_10"),
				PackType.CLIENT_RESOURCES,
				Component.translatable("pack.thaumaturgetinker.classic_1_7_10.title"),
				PackSource.BUILT_IN, false, Pack.Position.TOP
		);
	}

	@SubscribeEvent
	public static void addReloadListeners(RegisterClientReloadListenersEvent e) {
		// The cast selects the reload-listener interface for the method reference, so
		// reloadClassicModelState runs after every client resource reload.
		e.registerReloadListener((ResourceManagerReloadListener) AwakenedWings::reloadClassicModelState);
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent e) {
		// Item property registration is deferred with enqueueWork because setup events may run off
		// the main thread, and ItemProperties is a plain static registry.
		e.enqueueWork(() -> {
			ResourceLocation activeId = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "active");
			// The generic registration makes the "active" property available on every item; the
			// per-item calls also bind it to specific talismans and the blood sword.
			ItemProperties.registerGeneric(activeId, ActiveProperty.INSTANCE);
			ItemProperties.register(ThaumicTinkererModern.CLEANSING_TALISMAN.get(), activeId, ActiveProperty.INSTANCE);
			ItemProperties.register(ThaumicTinkererModern.XP_TALISMAN.get(), activeId, ActiveProperty.INSTANCE);
			ItemProperties.register(ThaumicTinkererModern.BLOOD_SWORD.get(), activeId, ActiveProperty.INSTANCE);
			if (KamiStartupConfig.enabled()) {
				ItemProperties.register(BlockTalisman.ITEM.get(), activeId, ActiveProperty.INSTANCE);
			}

			ResourceLocation toolModeId = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "tool_mode");
			ItemProperties.registerGeneric(toolModeId, ToolModeProperty.INSTANCE);
			if (KamiStartupConfig.enabled()) {
				ItemProperties.register(AwakenedPick.ITEM.get(), toolModeId, ToolModeProperty.INSTANCE);
				ItemProperties.register(AwakenedShovel.ITEM.get(), toolModeId, ToolModeProperty.INSTANCE);
				ItemProperties.register(AwakenedAxe.ITEM.get(), toolModeId, ToolModeProperty.INSTANCE);
				ItemProperties.register(AwakenedSword.ITEM.get(), toolModeId, ToolModeProperty.INSTANCE);
				ItemProperties.register(AwakenedShield.ITEM.get(), toolModeId, ToolModeProperty.INSTANCE);

				ResourceLocation blockingId = ResourceLocation.withDefaultNamespace("blocking");
				// The property is 1 only while the entity is using this exact stack object
				// (identity, not equality), so a copied stack reads 0 and the model stays
				// unblocked.
				ClampedItemPropertyFunction blockingFn = (stack, level, entity, seed) ->
						entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1f : 0f;
				ItemProperties.register(KamiTools.SHIELD.get(), blockingId, blockingFn);
				ItemProperties.register(AwakenedShield.ITEM.get(), blockingId, blockingFn);
			}
		});
	}

	/**
	 * Cycles a hovered pouch's selected entry with the mouse wheel, updates the local stack and
	 * tells the server the new index.
	 */
	@SubscribeEvent
	public static void pouchScroll(ScreenEvent.MouseScrolled.Pre event) {
		if (!KamiStartupConfig.enabled()) return;
		if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
		Slot slot = screen.getSlotUnderMouse();
		if (slot == null || !IchorPouch.isPouch(slot.getItem())) return;
		ItemStack pouch = slot.getItem();
		int shown = IchorPouch.numberOfItemsToShow(pouch);
		// With nothing to show the event is not cancelled, so the screen handles the scroll
		// normally.
		if (shown == 0) return;
		double deltaY = event.getScrollDeltaY();
		double deltaX = event.getScrollDeltaX();
		// Horizontal scrolling is used when there is no vertical movement.
		int wheel = (int) Math.signum(deltaY == 0 ? -deltaX : deltaY);
		if (wheel != 0) {
			int current = IchorPouch.getSelectedItem(pouch);
			int next;
			if (current < 0) {
				// With no selection (current < 0), scrolling up starts at entry 0 and scrolling
				// down starts at the last shown entry.
				next = wheel > 0 ? 0 : shown - 1;
			} else {
				// floorMod wraps in both directions: with shown 5, current 0 and wheel +1 gives
				// floorMod(-1, 5) = 4, and current 4 with wheel -1 gives floorMod(5, 5) = 0.
				next = Math.floorMod(current - wheel, shown);
			}
			// A packet is sent only when the index actually changes, and slot.index tells the
			// server which menu slot holds the pouch.
			if (current != next) {
				IchorPouch.toggleSelectedItem(pouch, next);
				PacketDistributor.sendToServer(new IchorPouch.SelectPayload(slot.index, next));
			}
		}
		// The event is cancelled even when wheel is 0, so the screen never scrolls while the mouse
		// is over a non-empty pouch.
		event.setCanceled(true);
	}

	/**
	 * Menu slot index of the pouch hovered in the previous frame, or -1 when none; it carries
	 * state between the per-frame render checks.
	 */
	private static int lastHoveredPouchSlot = -1;

	@SubscribeEvent
	public static void pouchHoverCheck(ScreenEvent.Render.Pre event) {
		if (!KamiStartupConfig.enabled()) return;
		if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
			// Leaving container screens only forgets the slot; it does not clear that pouch's
			// selection.
			lastHoveredPouchSlot = -1;
			return;
		}
		Slot slot = screen.getSlotUnderMouse();
		int currentSlot = (slot != null && IchorPouch.isPouch(slot.getItem())) ? slot.index : -1;

		// Clear the selection of a pouch once the mouse leaves it.
		if (lastHoveredPouchSlot != -1 && lastHoveredPouchSlot != currentSlot) {
			AbstractContainerMenu menu = screen.getMenu();
			// The stored index may come from an earlier menu with fewer slots, so it is
			// bounds-checked before use.
			if (lastHoveredPouchSlot >= 0 && lastHoveredPouchSlot < menu.slots.size()) {
				ItemStack prevStack = menu.getSlot(lastHoveredPouchSlot).getItem();
				if (IchorPouch.isPouch(prevStack)) {
					// Clearing and the packet happen only when a selection exists, so a packet is
					// not sent on every frame.
					if (IchorPouch.getSelectedItem(prevStack) != -1) {
						IchorPouch.toggleSelectedItem(prevStack, -1);
						PacketDistributor.sendToServer(new IchorPouch.SelectPayload(lastHoveredPouchSlot, -1));
					}
				}
			}
		}
		lastHoveredPouchSlot = currentSlot;
	}

	/**
	 * Sprites and texts reuse the vanilla bundle assets, so the storage tooltip looks like a
	 * bundle's.
	 */
	private static final ResourceLocation PROGRESSBAR_BORDER_SPRITE = ResourceLocation.withDefaultNamespace("container/bundle/bundle_progressbar_border");
	private static final ResourceLocation PROGRESSBAR_FILL_SPRITE = ResourceLocation.withDefaultNamespace("container/bundle/bundle_progressbar_fill");
	private static final ResourceLocation PROGRESSBAR_FULL_SPRITE = ResourceLocation.withDefaultNamespace("container/bundle/bundle_progressbar_full");
	private static final ResourceLocation SLOT_HIGHLIGHT_BACK_SPRITE = ResourceLocation.withDefaultNamespace("container/bundle/slot_highlight_back");
	private static final ResourceLocation SLOT_HIGHLIGHT_FRONT_SPRITE = ResourceLocation.withDefaultNamespace("container/bundle/slot_highlight_front");
	private static final ResourceLocation SLOT_BACKGROUND_SPRITE = ResourceLocation.withDefaultNamespace("container/bundle/slot_background");
	private static final Component BUNDLE_FULL_TEXT = Component.translatable("item.minecraft.bundle.full");
	private static final Component BUNDLE_EMPTY_TEXT = Component.translatable("item.minecraft.bundle.empty");
	private static final Component BUNDLE_EMPTY_DESCRIPTION = Component.translatable("item.minecraft.bundle.empty.description");

	/**
	 * Draws a StorageTooltip as a grid of up to 4 columns and 3 rows of 24-pixel slots above a
	 * 96-by-13 fill bar.
	 */
	@SubscribeEvent
	public static void tooltipComponents(RegisterClientTooltipComponentFactoriesEvent e) {
		e.register(StorageTooltip.class, tooltip -> new ClientTooltipComponent() {
			private int gridSizeY() {
				// Rows are ceil(min(12, n) / 4): 5 entries give 2 rows, and 20 entries are capped
				// to 12 and give 3.
				return Mth.positiveCeilDiv(Math.min(12, tooltip.entries().size()), 4);
			}

			private int emptyDescriptionHeight(Font font) {
				// Each wrapped line of the description at 96 pixels wide takes 9 pixels.
				return font.split(BUNDLE_EMPTY_DESCRIPTION, 96).size() * 9;
			}

			public int getWidth(Font font) {
				return	96;
			}

			public int getHeight() {
				Font font = Minecraft.getInstance().font;
				if (tooltip.entries().isEmpty()) {
					// 13 is the bar height and 8 is padding; an empty tooltip whose description
					// wraps to 2 lines is 18 + 21 = 39 pixels tall.
					return (tooltip.showEmptyDescription() ? emptyDescriptionHeight(font) : 0) + 13 + 8;
				} else {
					// For example, 5 entries give 2 * 24 + 21 = 69 pixels.
					return gridSizeY() * 24 + 13 + 8;
				}
			}

			public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
				// Occupancy is capped at capacity, and the denominator is at least 1, so a zero
				// capacity cannot divide by zero; 96 occupied of 64 still gives exactly 1.
				Fraction weight = Fraction.getFraction(Math.min(tooltip.occupied(), tooltip.capacity()), Math.max(1, tooltip.capacity()));
				int width = getWidth(font);
				if (tooltip.entries().isEmpty()) {
					int left = x + (width - 96) / 2;
					int barY = y;
					if (tooltip.showEmptyDescription()) {
						graphics.drawWordWrap(font, BUNDLE_EMPTY_DESCRIPTION, left, y, 96, -5592406);
						barY += emptyDescriptionHeight(font) + 4;
					}
					// An empty storage always shows a zero bar, which prints the "empty" text.
					renderProgressbar(left, barY, font, graphics, Fraction.ZERO);
				} else {
					boolean isOverflowing = tooltip.entries().size() > 12;
					int shownCount = StorageTooltip.numberOfItemsToShow(tooltip.entries().size());
					List<StorageTooltip.Entry> shownItems = tooltip.entries().subList(0, shownCount);
					// The grid is laid out right to left from xStartPos; a lone entry without a
					// description centres one 24-pixel slot, and otherwise the right edge of the
					// 96-pixel grid is used.
					int xStartPos = !tooltip.showEmptyDescription() && shownItems.size() == 1 ? x + (width - 24) / 2 + 24 : x + (width - 96) / 2 + 96;
					int yStartPos = y + gridSizeY() * 24;
					int slotNumber = 1;

					for (int row = 1; row <= gridSizeY(); row++) {
						for (int col = 1; col <= 4; col++) {
							int drawX = xStartPos - col * 24;
							int drawY = yStartPos - row * 24;
							// Only row 1, column 1 has a product of 1; that is the bottom-right
							// cell, which shows the count of hidden entries in place of an item.
							if (isOverflowing && col * row == 1) {
								int hidden = tooltip.entries().size() - shownItems.size();
								graphics.drawCenteredString(font, "+" + hidden, drawX + 12, drawY + 10, -1);
							} else {
								if (shownItems.size() >= slotNumber) {
									// Cells fill from the bottom-right, going left and then up,
									// with indices counting down: 5 shown entries in 2 rows put
									// entries 4, 3, 2 and 1 in the bottom row and entry 0 at the
									// top right.
									int visualIdx = shownItems.size() - slotNumber;
									boolean highlight = visualIdx == tooltip.selectedIndex();
									StorageTooltip.Entry entry = shownItems.get(visualIdx);
									graphics.blitSprite(highlight ? SLOT_HIGHLIGHT_BACK_SPRITE : SLOT_BACKGROUND_SPRITE, drawX, drawY, 24, 24);
									// slotNumber doubles as the render seed, so each cell's item
									// render gets its own seed.
									graphics.renderItem(entry.stack(), drawX + 4, drawY + 4, slotNumber);
									graphics.renderItemDecorations(font, entry.stack(), drawX + 4, drawY + 4, entry.countText());
									if (highlight) {
										graphics.blitSprite(SLOT_HIGHLIGHT_FRONT_SPRITE, drawX, drawY, 24, 24);
									}
									slotNumber++;
								}
							}
						}
					}
					int sel = tooltip.selectedIndex();
					// The selected entry's name is drawn as a floating tooltip 15 pixels above the
					// grid, and only if the selection lies among the shown entries.
					if (sel >= 0 && sel < shownItems.size()) {
						ItemStack selectedStack = shownItems.get(sel).stack();
						Component name = selectedStack.getHoverName();
						int textWidth = font.width(name);
						graphics.renderComponentTooltip(font, List.of(name), x + width / 2 - 12 - textWidth / 2, y - 15);
					}

					// The bar sits 4 pixels below the grid.
					renderProgressbar(x + (width - 96) / 2, y + gridSizeY() * 24 + 4, font, graphics, weight);
				}
			}

			private static void renderProgressbar(int x, int y, Font font, GuiGraphics graphics, Fraction weight) {
				// The fill width is the weight times the 94 inner pixels, truncated and clamped; a
				// weight of 1/2 gives 47. It is drawn at x + 1 so it fits inside the border.
				int fill = Mth.clamp(Mth.mulAndTruncate(weight, 94), 0, 94);
				ResourceLocation tex = weight.compareTo(Fraction.ONE) >= 0 ? PROGRESSBAR_FULL_SPRITE : PROGRESSBAR_FILL_SPRITE;
				graphics.blitSprite(tex, x + 1, y, fill, 13);
				graphics.blitSprite(PROGRESSBAR_BORDER_SPRITE, x, y, 96, 13);
				// Text appears only at exactly empty or full; a partly filled bar has no label.
				Component text = weight.compareTo(Fraction.ZERO) == 0 ? BUNDLE_EMPTY_TEXT :
						weight.compareTo(Fraction.ONE) >= 0 ? BUNDLE_FULL_TEXT : null;
				if (text != null) {
					graphics.drawCenteredString(font, text, x + 48, y + 3, -1);
				}
			}
		});
	}

	/**
	 * Pairs a position with its shape, so that blocks with empty shapes are dropped before any
	 * drawing.
	 */
	private record OutlineTarget(BlockPos pos, VoxelShape shape) {
	}

	@SubscribeEvent
	public static void blockOutline(RenderHighlightEvent.Block event) {
		if (!KamiStartupConfig.enabled()) return;
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null) return;
		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof AdvancedTool tool)) return;
		int mode = AdvancedToolModes.get(stack);
		if (mode == 0) return;
		BlockHitResult hit = event.getTarget();
		BlockPos blockPos = hit.getBlockPos();
		Level level = player.level();
		List<BlockPos> positions = AdvancedToolMining.targets(player, blockPos, hit.getDirection(), tool.toolType(), mode);
		if (positions.isEmpty()) return;
		// Shapes are taken with the player's collision context, which is the context vanilla uses
		// for its outline.
		CollisionContext context = CollisionContext.of(player);
		ArrayList<OutlineTarget> outlines = new ArrayList<>(positions.size());
		for (BlockPos pos : positions) {
			VoxelShape shape = level.getBlockState(pos).getShape(level, pos, context);
			if (!shape.isEmpty()) outlines.add(new OutlineTarget(pos, shape));
		}
		if (outlines.isEmpty()) return;
		Vec3 cam = event.getCamera().getPosition();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource bufferSource = event.getMultiBufferSource();
		VertexConsumer buffer = bufferSource.getBuffer(RenderType.lines());
		for (OutlineTarget target : outlines) {
			// The pose stack in this event is relative to the camera, so each block position is
			// shifted by the camera position.
			double dx = target.pos.getX() - cam.x;
			double dy = target.pos.getY() - cam.y;
			double dz = target.pos.getZ() - cam.z;
			// Black at 0.4 alpha matches the vanilla block outline colour.
			renderShape(poseStack, buffer, target.shape, dx, dy, dz, 0f, 0f, 0f, 0.4f);
		}
	}

	/**
	 * Emits every edge of the shape as a two-vertex line segment, offset by x, y and z, using the
	 * current pose.
	 */
	private static void renderShape(PoseStack poseStack, VertexConsumer buffer, VoxelShape shape,
									double x, double y, double z, float red, float green, float blue, float alpha) {
		PoseStack.Pose pose = poseStack.last();
		shape.forAllEdges((x1, y1, z1, x2, y2, z2) -> {
			float dx = (float) (x2 - x1);
			float dy = (float) (y2 - y1);
			float dz = (float) (z2 - z1);
			// The normal given to the line render type is the unit direction of the edge; for an
			// edge from (0,0,0) to (0,2,0) it is (0,1,0).
			float len = Mth.sqrt(dx * dx + dy * dy + dz * dz);
			dx /= len;
			dy /= len;
			dz /= len;
			buffer.addVertex(pose, (float) (x1 + x), (float) (y1 + y), (float) (z1 + z))
					.setColor(red, green, blue, alpha)
					.setNormal(pose, dx, dy, dz);
			buffer.addVertex(pose, (float) (x2 + x), (float) (y2 + y), (float) (z2 + z))
					.setColor(red, green, blue, alpha)
					.setNormal(pose, dx, dy, dz);
		});
	}
}
