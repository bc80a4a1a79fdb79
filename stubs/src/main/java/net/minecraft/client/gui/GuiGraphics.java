// Stand-in for Minecraft: GUI drawing that records each call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class GuiGraphics {
    public record Call(String op, List<Object> args, Matrix4f pose, float[] color) {}

    public final List<Call> calls = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private float[] color = {1, 1, 1, 1};

    private void rec(String op, Object... args) { calls.add(new Call(op, Arrays.asList(args), new Matrix4f(pose.last().pose()), color)); }
    /**
     * The GUI width is fixed at 427 here, and guiHeight at 240. Minecraft returns the window's
     * scaled GUI size.
     */
    public int guiWidth() { return 427; }
    public int guiHeight() { return 240; }
    public PoseStack pose() { return pose; }
    public void setColor(float r, float g, float b, float a) { color = new float[]{r, g, b, a}; }
    public void fill(int x1, int y1, int x2, int y2, int color) { rec("fill", x1, y1, x2, y2, color); }
    public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) { rec("blit", tex, x, y, u, v, w, h, texW, texH); }
    public void blitSprite(ResourceLocation sprite, int x, int y, int w, int h) { rec("blitSprite", sprite, x, y, w, h); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { rec("drawString", text, x, y, color, shadow); return x + font.width(text); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
    public void drawWordWrap(Font font, FormattedText text, int x, int y, int width, int color) { for (String line : font.wrap(text.getString(), width)) drawString(font, line, x, (y += 9) - 9, color, false); }
    public void renderItem(ItemStack stack, int x, int y) { renderItem(stack, x, y, 0); }
    public void renderItem(ItemStack stack, int x, int y, int seed) { if (!stack.isEmpty()) rec("renderItem", stack.copy(), x, y, seed); }
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) { rec("renderItemDecorations", stack.copy(), x, y, text); }
    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int x, int y) { rec("tooltip", lines.stream().map(FormattedText::getString).toList(), x, y); }
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = Screen.getTooltipFromItem(Minecraft.getInstance(), stack);
        renderComponentTooltip(font, lines, x, y);
        // The image is placed at a fixed offset below the text lines, with none of Minecraft's
        // tooltip positioning or screen-edge clamping.
        stack.getTooltipImage().ifPresent(i -> ClientTooltipComponent.create(i).renderImage(font, x + 12, y - 10 + lines.size() * 10, this));
    }
}
