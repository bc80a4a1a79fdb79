/*
 * Draws the enchanter container: a tool strip, up to sixteen enchantments that could still be
 * added (one or two rows of eight), a side column of chosen enchantments with rank buttons, a
 * start button and six primal-aspect bars. renderBg rebuilds the hits list on every frame, and
 * mouseClicked and render read it afterwards, so clicks and tooltips follow the layout of the last
 * background draw. A left click on a hit with a non-negative button id sends that id to the server
 * as an inventory button click. Ranks, progress and the working flag are all read from the menu.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import xyz.eldetix.thaumaturgetinker.block.entity.EnchanterEntity;
import xyz.eldetix.thaumaturgetinker.enchanter.EnchanterCosts;
import xyz.eldetix.thaumaturgetinker.enchanter.EnchanterSelection;
import xyz.eldetix.thaumaturgetinker.menu.EnchanterMenu;

public final class EnchanterScreen extends AbstractContainerScreen<EnchanterMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/gui/enchanter.png");
    /**
     * Click and tooltip regions, filled in draw order, so earlier entries win when regions
     * overlap.
     */
    private final List<Hit> hits = new ArrayList<>();

    // button: -1 is not clickable, 0 starts, 1 + index * 3 toggles an enchantment, +1 / +2 raise or lower its rank
    private record Hit(int x, int y, int width, int height, int button, List<Component> tooltip) {
        /**
         * Half-open bounds: a hit at x 10 with width 16 covers 10 up to but not including 26.
         */
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + width && my >= y && my < y + height;
        }
    }

    public EnchanterScreen(EnchanterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * Returns the IDS indices with rank 0 that the selection accepts at rank 1, given the already
     * chosen ones. The list is empty while the level is missing or the enchanter is working.
     * Players with infinite materials are tested against all research, other players against their
     * own, and no player against none.
     */
    private List<Integer> available() {
        List<Integer> result = new ArrayList<>();
        if (minecraft.level == null || menu.working()) return result;
        EnchanterSelection selection = new EnchanterSelection();
        ItemStack tool = menu.slots.getFirst().getItem();
        Set<String> research = minecraft.player != null && minecraft.player.hasInfiniteMaterials() ? EnchanterCosts.allResearch() : minecraft.player != null ? EnchanterMenu.playerResearch(minecraft.player) : Set.of();
        for (int i = 0; i < EnchanterMenu.IDS.size(); i++) {
            // Replays every chosen enchantment into the fresh selection so the candidate checks
            // below see what is already picked.
            if (menu.rank(i) > 0) {
                selection.change(minecraft.level.registryAccess(), tool, research, EnchanterMenu.IDS.get(i), 1);
                selection.change(minecraft.level.registryAccess(), tool, research, EnchanterMenu.IDS.get(i), menu.rank(i));
            }
        }
        // The cap of sixteen matches the two rows of eight that renderBg lays out.
        for (int i = 0; i < EnchanterMenu.IDS.size() && result.size() < 16; i++) {
            if (menu.rank(i) == 0 && selection.change(minecraft.level.registryAccess(), tool, research, EnchanterMenu.IDS.get(i), 1)) {
                result.add(i);
                // Undoes the trial step so each candidate is tested only against the chosen set,
                // not against earlier candidates.
                selection.change(minecraft.level.registryAccess(), tool, research, EnchanterMenu.IDS.get(i), -1);
            }
        }
        return result;
    }

    /**
     * Draws one 16x16 enchantment icon and registers its toggle hit, e.g. index 2 gets button 7.
     * The tooltip uses the registry description, or the raw id if the enchantment is not found.
     * The cost uses at least rank 1, so unchosen icons show their first-rank price. Aspects
     * missing from the registry show in white under their key path.
     */
    private void icon(GuiGraphics g, int index, int x, int y, boolean selected) {
        EnchanterCosts.Entry entry = EnchanterCosts.ENTRIES.get(EnchanterMenu.IDS.get(index));
        g.blit(ResourceLocation.parse(entry.texture()), x, y, 0, 0, 16, 16, 16, 16);
        List<Component> tooltip = new ArrayList<>();
        Holder.Reference<Enchantment> enchant = minecraft.level == null ? null : minecraft.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(EnchanterMenu.IDS.get(index)))).orElse(null);
        tooltip.add(enchant == null ? Component.literal(EnchanterMenu.IDS.get(index)) : enchant.value().description());
        Map<ResourceKey<IAspect>, Integer> cost = entry.cost(Math.max(1, menu.rank(index)));
        HolderLookup.RegistryLookup<IAspect> aspectLookup = minecraft.level == null ? null : minecraft.level.registryAccess().<IAspect>lookup(IAspect.REGISTRY_KEY).orElse(null);
        cost.forEach((aspectKey, amount) -> {
            Optional<Holder.Reference<IAspect>> holder = aspectLookup == null ? Optional.empty() : aspectLookup.get(aspectKey);
            int color = holder.map(aspect -> aspect.value().color()).orElse(0xFFFFFF);
            String name = holder.map(aspect -> Component.translatable("aspect.thaumaturge." + aspect.value().tag()).getString()).orElse(aspectKey.location().getPath());
            tooltip.add(Component.literal(name + " x " + amount).withColor(color));
        });
        if (selected) tooltip.add(Component.translatable("ttmisc.clickToRemove"));
        hits.add(new Hit(x, y, 16, 16, 1 + index * 3, tooltip));
    }

    /**
     * Rectangles drawn outside the main image, present only while something is chosen: the side
     * column, 26 px per row plus 4 (two rows give 56), and the aspect-bar area above the panel.
     */
    public List<Rect2i> extraAreas() {
        int rows = 0;
        for (int i = 0; i < EnchanterMenu.IDS.size(); i++) if (menu.rank(i) > 0) rows++;
        if (rows == 0) return List.of();
        return List.of(new Rect2i(leftPos + imageWidth, topPos - 4, 56, rows * 26 + 4), new Rect2i(leftPos + 55, topPos - 33, 90, 59));
    }

    /**
     * Empty so neither the title nor the inventory label is drawn.
     */
    @Override protected void renderLabels(GuiGraphics g, int mx, int my) {}

    @Override protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
        // Cleared first so regions from the previous frame cannot take clicks.
        hits.clear();
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        List<Integer> choices = available();
        // Nine or more choices add a second strip above the first at topPos + 26.
        boolean twoRows = choices.size() > 8;
        ItemStack tool = menu.slots.getFirst().getItem();
        if (!tool.isEmpty()) g.blit(TEXTURE, leftPos + 30, topPos + 50, 0, 166, 147, 24, 256, 256);
        if (twoRows) g.blit(TEXTURE, leftPos + 30, topPos + 26, 0, 166, 147, 24, 256, 256);
        // With two rows the first eight go on the upper row (y + 30) and the rest below (y + 54);
        // e.g. n = 9 lands at x leftPos + 50, lower row.
        for (int n = 0; n < choices.size(); n++) icon(g, choices.get(n), leftPos + 34 + n % 8 * 16, topPos + (twoRows && n < 8 ? 30 : 54), false);
        // Sums each aspect's cost over all chosen enchantments at their current ranks; these
        // totals set the bar targets.
        LinkedHashMap<ResourceKey<IAspect>, Integer> total = new LinkedHashMap<>();
        int row = 0;
        for (int i = 0; i < EnchanterMenu.IDS.size(); i++) if (menu.rank(i) > 0) {
            Map<ResourceKey<IAspect>, Integer> cost = EnchanterCosts.ENTRIES.get(EnchanterMenu.IDS.get(i)).cost(menu.rank(i));
            cost.forEach((aspect, amount) -> total.merge(aspect, amount, Integer::sum));
            // Each chosen enchantment takes a 26 px row beside the panel, top down.
            int x = leftPos + imageWidth + 4, y = topPos + 4 + row++ * 26;
            g.blit(TEXTURE, x - 4, y - 4, 176, 0, 24, 24, 256, 256);
            icon(g, i, x, y, true);
            g.drawString(font, Component.translatable("enchantment.level." + menu.rank(i)), x + 22, y + 6, -1, false);
            for (int action = 1; action <= 2; action++) {
                int bx = x + 20 + (action - 1) * 7, by = y - 4;
                // Action 1 uses the sprite at u 225 and shows "+", action 2 the one at u 218 and
                // "-"; the hit id is the toggle id plus the action.
                g.blit(TEXTURE, bx, by, action == 1 ? 225 : 218, 0, 7, 7, 256, 256);
                hits.add(new Hit(bx, by, 7, 7, 1 + i * 3 + action, List.of(Component.literal(action == 1 ? "+" : "-"))));
            }
        }
        // The start button and aspect bars appear only once at least one enchantment is chosen.
        if (row > 0) {
            int sx = leftPos + 151, sy = topPos + (twoRows ? 9 : 33);
            boolean formed = minecraft.level != null && !EnchanterEntity.findPillars(minecraft.level, menu.tile.getBlockPos()).isEmpty();
            // The start icon is greyed when no pillars are found and nothing is running; the tint
            // is reset right after so later blits are not affected.
            if (!formed && !menu.working()) g.setColor(0.47F, 0.47F, 0.47F, 1.0F);
            g.blit(TEXTURE, sx, sy, 176, menu.working() ? 39 : 24, 15, 15, 256, 256);
            if (!formed && !menu.working()) g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            List<Component> startTooltip = new ArrayList<>();
            startTooltip.add(Component.translatable("ttmisc.startEnchant"));
            if (!formed && !menu.working()) startTooltip.add(Component.translatable("ttmisc.enchanter.missingPillars").withStyle(ChatFormatting.RED));
            // Without pillars the button keeps its tooltip but gets id -1, which mouseClicked
            // ignores.
            hits.add(new Hit(sx, sy, 15, 15, formed ? 0 : -1, startTooltip));
            List<ResourceKey<IAspect>> primals = TTAspects.PRIMALS;
            HolderLookup.RegistryLookup<IAspect> aspectLookup = minecraft.level == null ? null : minecraft.level.registryAccess().<IAspect>lookup(IAspect.REGISTRY_KEY).orElse(null);
            // Reads the first six primals, and menu.progress(i) must use the same order.
            for (int i = 0; i < 6; i++) {
                ResourceKey<IAspect> aspectKey = primals.get(i);
                int needed = total.getOrDefault(aspectKey, 0);
                int current = menu.progress(i);
                // Aspects not needed by the selection get a short 11 px stub with a marker instead
                // of a 59 px bar.
                int size = needed == 0 ? 11 : 59;
                // Bars are bottom-aligned, so the stub and the full bar share the same baseline.
                int x = leftPos + 55 + i * 15, y = topPos + (twoRows ? 26 : 50) - size;
                Optional<Holder.Reference<IAspect>> holder = aspectLookup == null ? Optional.empty() : aspectLookup.get(aspectKey);
                int color = holder.map(aspect -> aspect.value().color()).orElse(0xFFFFFF);
                String name = holder.map(aspect -> Component.translatable("aspect.thaumaturge." + aspect.value().tag()).getString()).orElse(aspectKey.location().getPath());
                if (needed > 0) {
                    // Fill is proportional and capped at 48 px, e.g. 10 of 40 needed gives 12 px,
                    // and 50 of 40 still gives 48.
                    int pixels = Math.min(48, (int) (48.0 * current / needed));
                    if (pixels > 0) {
                        // Splits the 0xRRGGBB aspect color into channels to tint the fill sprite.
                        float r = (color >> 16 & 255) / 255.0F, gr = (color >> 8 & 255) / 255.0F, b = (color & 255) / 255.0F;
                        g.setColor(r, gr, b, 1.0F);
                        // The fill grows up from the bar's bottom, and the texture v offset moves
                        // with it so the sprite stays aligned.
                        g.blit(TEXTURE, x + 1, y + 4 + 48 - pixels, 210, 48 - pixels, 8, pixels, 256, 256);
                        g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                }
                g.blit(TEXTURE, x, y, 200, 0, 10, size, 256, 256);
                if (needed == 0) g.blit(TEXTURE, x, y + 4, 200, 52, 10, 10, 256, 256);
                hits.add(new Hit(x, y, 10, size, -1, List.of(Component.literal(name), Component.literal(current + "/" + needed))));
            }
        }
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button counts, and nothing is clickable while the enchanter is working;
        // the first matching hit handles the click.
        if (button == 0 && !menu.working()) for (Hit hit : hits) if (hit.button >= 0 && hit.contains(mouseX, mouseY)) {
            if (minecraft != null && minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, hit.button);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
        // Shows only the first hovered region's tooltip, after the vanilla slot tooltip.
        for (Hit hit : hits) if (hit.contains(mouseX, mouseY) && !hit.tooltip.isEmpty()) {
            g.renderComponentTooltip(font, hit.tooltip, mouseX, mouseY);
            return;
        }
    }
}
