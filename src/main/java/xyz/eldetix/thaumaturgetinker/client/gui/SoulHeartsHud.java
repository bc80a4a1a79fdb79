/*
 * Adds a client HUD layer above the armor bar that draws the local player's soul hearts, using the
 * count SoulHearts keeps for that player. renderLayer checks the startup config, a present player,
 * a visible GUI and that the player can be hurt (vanilla reports false in creative and spectator),
 * and draws nothing when the count is zero or less. draw places the hearts above the vanilla
 * health rows using the same row math, and each two points become one full heart.
 */
package xyz.eldetix.thaumaturgetinker.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.network.SoulHearts;

@EventBusSubscriber(modid = "thaumaturgetinker", value = Dist.CLIENT)
public final class SoulHeartsHud {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "textures/gui/soulhearts.png");
    public static final ResourceLocation LAYER_ID = ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "soul_hearts");

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.ARMOR_LEVEL, LAYER_ID, SoulHeartsHud::renderLayer);
    }

    public static void renderLayer(GuiGraphics gui, DeltaTracker deltaTracker) {
        if (!KamiStartupConfig.enabled()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui || !mc.gameMode.canHurtPlayer()) return;
        int hp = SoulHearts.get(mc.player);
        if (hp <= 0) return;
        draw(gui, mc.player, hp, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
    }

    public static void draw(GuiGraphics gui, Player player, int hp, int width, int height) {
        // Anchor of the vanilla health bar: 91 px left of centre, 39 px above the bottom.
        int left = width / 2 - 91, top = height - 39;
        float maxHealth = (float) player.getAttributeValue(Attributes.MAX_HEALTH);
        int absorption = Mth.ceil(player.getAbsorptionAmount());
        // Ten hearts of 2 health per row, e.g. 20 max health with no absorption gives one row and
        // 40 gives two.
        int healthRows = Mth.ceil((maxHealth + absorption) / 2.0f / 10.0f);
        // Row spacing shrinks as rows are added, never below 3 px; four rows give 8 px.
        int rowHeight = Math.max(10 - (healthRows - 2), 3);
        int y = top - (healthRows - 1) * rowHeight - 10;
        // When the armor bar is shown, the hearts move up another row to sit above it.
        if (player.getArmorValue() > 0) y -= 10;
        int drawn = 0;
        // Odd indices are skipped, except that an odd last point draws a half heart; e.g. hp 5
        // draws full, full, half.
        for (int i = 0; i < hp; i++) {
            boolean half = i == hp - 1 && hp % 2 != 0;
            if (!half && i % 2 != 0) continue;
            // Wraps after ten hearts, with each further row 10 px higher.
            int row = drawn / 10, col = drawn % 10, heartX = left + col * 8, heartY = y - row * 10;
            // A half heart uses the 7 px wide sprite at u 9, a full heart the 9 px one at u 0.
            gui.blit(TEXTURE, heartX, heartY, half ? 9.0F : 0.0F, 0.0F, half ? 7 : 9, 9, 16, 16);
            drawn++;
        }
    }
}
