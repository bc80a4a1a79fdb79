/*
 * Keeps a per-player count of soul hearts in persistent NBT and spends them to soak up incoming
 * damage. On the server, each damage event first goes through absorb, which takes one heart per
 * point of damage rounded up, and IchorSword.reduce then receives what is left. absorb and add
 * push the new count to the client. Login, dimension change and respawn also push it, but only
 * when the startup config is enabled. The client writes the received value into its own copy.
 */
package xyz.eldetix.thaumaturgetinker.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import xyz.eldetix.thaumaturgetinker.KamiStartupConfig;
import xyz.eldetix.thaumaturgetinker.item.IchorSword;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class SoulHearts {
    /**
     * Reads from PlayerPersisted when it holds the tag, otherwise from the root. A missing tag or
     * key yields 0 hearts.
     */
    private static CompoundTag readTag(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        if (persisted.contains("ThaumicTinkerer")) return persisted.getCompound("ThaumicTinkerer");
        return root.getCompound("ThaumicTinkerer");
    }

    public static int get(Player player) { return readTag(player).getInt("soulHearts"); }

    public static void set(Player player, int value) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        CompoundTag tag = persisted.contains("ThaumicTinkerer") ? persisted.getCompound("ThaumicTinkerer") : root.getCompound("ThaumicTinkerer");
        // Values are clamped to the range 0 to 20, so add at 20 stays at 20 and negative input
        // stores 0.
        tag.putInt("soulHearts", Math.clamp(value, 0, 20));
        persisted.put("ThaumicTinkerer", tag);
        root.put("PlayerPersisted", persisted);
    }

    public static void add(Player player) { set(player, get(player) + 1); sync(player); }

    // Returns how much of the amount the stored hearts could not cover.
    public static int remove(Player player, int amount) {
        // Example with 3 stored hearts: an amount of 5 gives next = -2, stores 0 and returns 2. An
        // amount of 2 gives next = 1, stores 1 and returns 0.
        int next = get(player) - amount;
        set(player, Math.max(0, next));
        return Math.max(0, -next);
    }

    public static void sync(Player player) {
        if (player instanceof ServerPlayer sp && !(sp instanceof FakePlayer)) PacketDistributor.sendToPlayer(sp, new Payload(get(player)));
    }

    public record AbsorbResult(int remainingHearts, float remainingDamage) {}

    public static AbsorbResult absorbAmount(int hearts, float damage) {
        // With nothing to spend or nothing to cover, the damage is returned as is and a negative
        // heart count is reported as 0.
        if (hearts <= 0 || damage <= 0.0F) return new AbsorbResult(Math.max(0, hearts), damage);
        // A fractional hit still costs a whole heart. With 5 hearts, 2.5 damage absorbs 3, leaving
        // 2 hearts and 0 damage. With 2 hearts, 4.0 damage leaves 0 hearts and 2.0 damage.
        int absorbed = Math.min(hearts, (int) Math.ceil(damage));
        return new AbsorbResult(hearts - absorbed, Math.max(0.0F, damage - absorbed));
    }

    public static float absorb(Player player, float damage) {
        // With the config off, no hearts are spent or synced and the damage passes through
        // unchanged.
        if (!KamiStartupConfig.enabled() || damage <= 0.0F) return damage;
        int hearts = get(player);
        if (hearts <= 0) return damage;
        AbsorbResult result = absorbAmount(hearts, damage);
        set(player, result.remainingHearts());
        sync(player);
        return result.remainingDamage();
    }

    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) { if (KamiStartupConfig.enabled()) sync(event.getEntity()); }
    @SubscribeEvent public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) { if (KamiStartupConfig.enabled()) sync(event.getEntity()); }
    @SubscribeEvent public static void respawn(PlayerEvent.PlayerRespawnEvent event) { if (KamiStartupConfig.enabled()) sync(event.getEntity()); }

    @SubscribeEvent public static void damage(LivingDamageEvent.Pre event) {
        // Only server-side player damage is handled. IchorSword.reduce still runs when absorb
        // changed nothing.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) return;
        float remaining = absorb(player, event.getNewDamage());
        event.setNewDamage(IchorSword.reduce(player, event.getSource(), remaining));
    }

    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent event) {
        // This payload goes only to the client, which overwrites its local count with the server's
        // value on the main thread.
        event.registrar("1").playToClient(Payload.TYPE, Payload.CODEC, (packet, context) -> context.enqueueWork(() -> set(context.player(), packet.hearts())));
    }

    public record Payload(int hearts) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Payload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("thaumaturgetinker", "soul_hearts"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> CODEC = StreamCodec.composite(ByteBufCodecs.INT, Payload::hearts, Payload::new);
        @Override public CustomPacketPayload.Type<Payload> type() { return TYPE; }
    }
}
