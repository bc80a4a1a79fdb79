/*
 * Registers two client key bindings, U by default to toggle awakened armor and B to open the ichor
 * pouch, and handles their presses once per client tick. A toggle flips the local armor status,
 * shows the new state above the hotbar and tells the server with a payload; a pouch press only
 * sends an open request.
 */
package xyz.eldetix.thaumaturgetinker.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.item.AwakenedArmorItem;
import xyz.eldetix.thaumaturgetinker.item.IchorPouch;
import xyz.eldetix.thaumaturgetinker.network.AwakenedArmorStatus;

@EventBusSubscriber(modid = "thaumaturgetinker", value = Dist.CLIENT)
public final class AwakenedArmorKeys {
public static final String CATEGORY = "key.categories.thaumaturgetinker";
public static final KeyMapping TOGGLE = new KeyMapping("ttmisc.toggleArmor", GLFW.GLFW_KEY_U, CATEGORY);
public static final KeyMapping OPEN_POUCH = new KeyMapping("ttmisc.openPouch", GLFW.GLFW_KEY_B, CATEGORY);

@SubscribeEvent
public static void register(RegisterKeyMappingsEvent event) {
event.register(TOGGLE);
event.register(OPEN_POUCH);
}

@SubscribeEvent
public static void tick(ClientTickEvent.Post event) {
Minecraft mc = Minecraft.getInstance();
// The loop drains every queued press; presses made without a player or with a screen open are
// discarded, not kept for later.
while (TOGGLE.consumeClick()) {
if (mc.player == null || mc.screen != null) {
continue;
}
boolean wearing = false;
// A single humanoid armor slot holding an awakened armor piece is enough to allow the toggle.
for (EquipmentSlot slot : EquipmentSlot.values()) {
if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR
&& mc.player.getItemBySlot(slot).getItem() instanceof AwakenedArmorItem) {
wearing = true;
}
}
if (!wearing) {
continue;
}
// The local flag is set before the server hears of it, so the client shows the new state right
// away.
boolean next = !AwakenedArmorStatus.enabled(mc.player);
AwakenedArmorStatus.set(mc.player, next);
mc.player.displayClientMessage(Component.translatable(next
? "ttmisc.enableAllArmor" : "ttmisc.disableAllArmor"), true);
PacketDistributor.sendToServer(new AwakenedArmorStatus.Payload(next));
}
while (OPEN_POUCH.consumeClick()) {
// findSlot returns -99 when no pouch is carried
if (mc.player != null && mc.screen == null
&& KamiStartupConfig.enabled()
&& IchorPouch.findSlot(mc.player) != -99) {
PacketDistributor.sendToServer(new IchorPouch.OpenPayload());
}
}
}
}
