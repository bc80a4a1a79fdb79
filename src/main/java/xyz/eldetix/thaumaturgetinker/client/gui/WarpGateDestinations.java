/*
 * Client-side map screen for a warp gate. It plots the gate and the attuned pearls from its first
 * ten inventory slots on a flat X/Z plane, one block per GUI pixel, and sends a teleport request
 * for the slot the player clicks. tickGate opens the screen when a sneaking player with no other
 * screen open stands in the half-block just above the gate. originX and originZ are shared by
 * every render and hit test, which subtract them from world positions; dragging, Space and the
 * number keys move them. appendPearlInfo adds a dimension warning or a distance line to a pearl
 * tooltip, measuring from the gate when the pearl sits in an open gate menu.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import com.mojang.math.Axis;

import java.awt.Color;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

import xyz.eldetix.thaumaturgetinker.SkyPearlData;
import xyz.eldetix.thaumaturgetinker.block.entity.WarpGateEntity;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;
import xyz.eldetix.thaumaturgetinker.network.WarpGateNetwork;

public final class WarpGateDestinations extends Screen {
    final WarpGateEntity gate;
    /**
     * World X and Z shown at screen pixel (0, 0); the screen's vertical axis maps to world Z.
     */
    double originX, originZ;
    /**
     * Counts client ticks while open and drives the background hue and the line pulse.
     */
    int ticks;

    public WarpGateDestinations(WarpGateEntity gate) {
        super(Component.translatable("ttmisc.destinations"));
        this.gate = gate;
    }

    public static void tickGate(WarpGateEntity gate) {
        var mc = Minecraft.getInstance();
        // Requiring no open screen keeps this from reopening the map over itself on every tick.
        if (mc.screen != null || mc.player == null || !mc.player.isShiftKeyDown()) return;

        var p = gate.getBlockPos();
        if (mc.player.getBoundingBox()
                .intersects(new AABB(p.getX(), p.getY() + 1, p.getZ(), p.getX() + 1, p.getY() + 1.5, p.getZ() + 1)))
            mc.setScreen(new WarpGateDestinations(gate));
    }

    public static void appendPearlInfo(ItemStack stack, Consumer<Component> tooltip) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // A pearl from another dimension gets only the red warning and no distance.
        if (!SkyPearlData.dimension(stack)
                .equals(player.level().dimension().location())) {
            tooltip.accept(Component.translatable("ttmisc.differentDim").withStyle(ChatFormatting.RED));
            return;
        }

        // By default distance is measured from the player's mid-height.
        Vec3 origin = player.position().add(0, player.getBbHeight() / 2, 0);
        boolean simple = false;

        // The check is by identity (==), so only the exact stack object held in the open gate's
        // inventory switches the origin to the gate's lower corner.
        if (mc.screen instanceof WarpGateScreen screen) {
            var gate = screen.getMenu().gate;
            for (var i = 0; i < gate.inventory.getContainerSize(); i++)
                if (gate.inventory.getItem(i) == stack) {
                    origin = Vec3.atLowerCornerOf(gate.getBlockPos());
                    simple = true;
                    break;
                }
        }

        tooltip.accept(Component.translatable("ttmisc.distance")
                .append(": " + SkyPearlData.distance(stack, origin, simple) + "m")
                .withStyle(ChatFormatting.BLUE));
    }

    @Override
    protected void init() {
        // init runs on open and on every resize, so resizing re-centres the map on the gate.
        center(gate.getBlockPos());
    }

    void center(BlockPos pos) {
        // Puts pos at the screen centre: gate X 100 on a 400-wide screen gives originX -100, so
        // the gate draws at x 200.
        originX = pos.getX() - width / 2.0;
        originZ = pos.getZ() - height / 2.0;
    }

    boolean visible(ItemStack pearl) {
        // Slots failing this are skipped by every loop, leaving a gap in the label list rather
        // than shifting rows up.
        return !pearl.isEmpty() && SkyPearlData.attuned(pearl) && gate.getLevel() != null
                && SkyPearlData.dimension(pearl).equals(gate.getLevel().dimension().location());
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void tick() {
        ticks++;
        // Closes the map once the gate's block entity is removed.
        if (gate.isRemoved()) onClose();
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0) {
            // Subtracting the drag makes the map follow the cursor: dragging right by 5 lowers
            // originX by 5, so everything draws 5 pixels further right.
            originX -= dragX;
            originZ -= dragY;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Space
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            center(gate.getBlockPos());
            return true;
        }

        // Keys 1 to 9 map to slots 0 to 8 through consecutive GLFW codes, and key 0 maps to slot
        // 9; key 3 gives index 2. Other keys land outside 0 to 9 and go to super, so Escape still
        // closes.
        int index = keyCode == GLFW.GLFW_KEY_0 ? 9 : keyCode - GLFW.GLFW_KEY_1;
        if (index < 0 || index >= 10) return super.keyPressed(keyCode, scanCode, modifiers);

        var pearl = gate.inventory.getItem(index);
        // A digit for an empty or hidden slot is still consumed but does nothing.
        if (visible(pearl)) center(SkyPearlData.position(pearl));

        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Check labels
            for (int i = 0; i < 10; i++) {
                var pearl = gate.inventory.getItem(i);
                if (!visible(pearl)) continue;

                // Row i spans y 52+11i to 64+11i around text drawn at 54+11i. Neighbouring rows
                // share a pixel, and the lower slot wins because it is checked first.
                if (mouseX >= 3
                        && mouseX <= 220
                        && mouseY >= 52 + i * 11
                        && mouseY <= 64 + i * 11) {
                    // Only the gate position and slot index are sent; the server carries out the
                    // teleport.
                    PacketDistributor.sendToServer(new WarpGateNetwork.Payload(gate.getBlockPos(), i));
                    onClose();
                    return true;
                }
            }

            // Check nodes
            for (int i = 0; i < 10; i++) {
                var pearl = gate.inventory.getItem(i);
                if (!visible(pearl)) continue;

                // A node hit is within 10 pixels of the pearl's drawn point, and is checked only
                // after all label rows.
                var p = SkyPearlData.position(pearl);
                var dx = p.getX() - originX - mouseX;
                var dz = p.getZ() - originZ - mouseY;
                if (dx * dx + dz * dz <= 10.0 * 10.0) {
                    PacketDistributor.sendToServer(new WarpGateNetwork.Payload(gate.getBlockPos(), i));
                    onClose();
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background
        var col = Color.HSBtoRGB((float) (Math.sin(ticks / 150.0) + 0.5), 0.5f, 0.4f);
        // Unpacks the packed RGB into a tint. The hue runs from -0.5 to 1.5, and HSBtoRGB uses
        // only its fractional part, so the colour cycles.
        g.setColor((col >> 16 & 0xff) / 255f, (col >> 8 & 0xff) / 255f, (col & 0xff) / 255f, 1f);
        g.blit(
                ResourceLocation.withDefaultNamespace("textures/entity/end_portal.png"),
                0,
                0,
                0,
                0,
                width,
                height,
                256,
                256);
        // Resets the tint so later drawing is not coloured.
        g.setColor(1, 1, 1, 1);

        // Lines
        var gx = (int) (gate.getBlockPos().getX() - originX);
        var gz = (int) (gate.getBlockPos().getZ() - originZ);
        // Alpha pulses between 0.25 and 0.75 of 255, about 63 to 191.
        var alpha = (int) (((Math.sin(ticks / 10.0) + 1) / 4.0 + 0.25) * 255.0);

        for (int i = 0; i < 10; i++) {
            var pearl = gate.inventory.getItem(i);
            if (!visible(pearl)) continue;

            var p = SkyPearlData.position(pearl);
            var x = (int) (p.getX() - originX);
            var z = (int) (p.getZ() - originZ);

            g.pose().pushPose();
            // Each line is a 2-pixel-high bar of length hypot, rotated about the gate point by
            // atan2. A pearl 30 right and 40 down gives a length of 50 at about 53 degrees.
            g.pose().translate(gx, gz, 0f);
            g.pose().mulPose(Axis.ZP.rotation((float) Math.atan2(z - gz, x - gx)));
            g.fill(0, -1, (int) Math.hypot(x - gx, z - gz), 1, alpha << 24 | 0xffffff);
            g.pose().popPose();
        }

        // Gate icon
        icon(g, new ItemStack(SkyPearl.ITEM.get()), gx, gz);

        // Gate tooltip
        double dx = mouseX - gx, dy = mouseY - gz;
        // Shows the gate tooltip within 8 pixels of its icon. Any hovered pearl later overrides
        // it, and the last matching slot wins.
        List<Component> hoveredTooltip = dx * dx + dy * dy <= 8.0 * 8.0
                ? List.of(
                        Component.translatable("ttmisc.entrancePoint"),
                        Component.literal("X: " + gate.getBlockPos().getX()),
                        Component.literal("Z: " + gate.getBlockPos().getZ()))
                : null;

        // Pearl stuff
        for (int i = 0; i < 10; i++) {
            var pearl = gate.inventory.getItem(i);
            if (!visible(pearl)) continue;

            var p = SkyPearlData.position(pearl);
            var x = (int) (p.getX() - originX);
            var z = (int) (p.getZ() - originZ);
            icon(g, pearl, x, z);
            var name = pearl.has(DataComponents.CUSTOM_NAME)
                    ? pearl.getHoverName()
                    : Component.translatable("ttmisc.destination");

            // i + 1 is added before the string, so slot 0 is labelled "1: ".
            g.drawString(font, Component.literal(i + 1 + ": ").append(name), 5, 54 + i * 11, -1, false);

            dx = mouseX - x;
            dy = mouseY - z;

            // Uses the same 10-pixel node radius and row bounds as mouseClicked, so the tooltip
            // marks exactly what a click would pick.
            if (dx * dx + dy * dy <= 10.0 * 10.0
                    || mouseX >= 3
                            && mouseX <= 220
                            && mouseY >= 52 + i * 11
                            && mouseY <= 64 + i * 11)
                hoveredTooltip = List.of(
                        name,
                        Component.literal("X: " + p.getX()),
                        Component.literal("Z: " + p.getZ()),
                        Component.translatable("ttmisc.distance")
                                .append(": "
                                        + SkyPearlData.distance(pearl, Vec3.atLowerCornerOf(gate.getBlockPos()), true)
                                        + "m"),
                        Component.translatable("ttmisc.clickToTeleport"));
        }

        g.drawString(font, title.copy().withStyle(ChatFormatting.UNDERLINE), 3, 40, -1, false);
        g.drawCenteredString(font, Component.translatable("ttmisc.numberKeys"), width / 2, 5, -1);
        g.drawCenteredString(font, Component.translatable("ttmisc.spaceToReset"), width / 2, 16, -1);
        // Drawn last so the tooltip sits above the map and the labels.
        if (hoveredTooltip != null) g.renderComponentTooltip(font, hoveredTooltip, mouseX, mouseY);
    }

    /**
     * Draws the item at half size, centred on (x, z): the 16-pixel item offset by -8 becomes 8
     * pixels spanning -4 to +4.
     */
    private static void icon(GuiGraphics g, ItemStack pearl, int x, int z) {
        g.pose().pushPose();
        g.pose().translate(x, z, 0f);
        g.pose().scale(0.5f, 0.5f, 1f);
        g.renderItem(pearl, -8, -8);
        g.pose().popPose();
    }
}
