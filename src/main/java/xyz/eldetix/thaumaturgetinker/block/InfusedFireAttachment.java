/*
 * Tracks, per entity, which infused fire kind it is burning with, stored as an int attachment
 * holding the kind's ordinal, or -1 for none. InfusedFireBlock calls set when a burning entity
 * stands in its fire, and get turns the stored ordinal back into a kind. A server-side tick
 * handler clears the value once the entity stops burning or enters lava. register must be given an
 * event bus before TYPE can be resolved.
 */
package xyz.eldetix.thaumaturgetinker.block;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "thaumaturgetinker")
public final class InfusedFireAttachment {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "thaumaturgetinker");
    // Stores the ordinal of the InfusedFireKind the entity is burning with, -1 for none.
    public static final Supplier<AttachmentType<Integer>> TYPE =
            ATTACHMENTS.register("infused_fire", () ->
                    AttachmentType.builder(() -> -1)
                            .serialize(Codec.INT, value -> value >= 0)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build());

    public static void register(IEventBus bus) {
        ATTACHMENTS.register(bus);
    }

    /**
     * Returns null both when the entity has no attachment and when the stored number is -1 or
     * otherwise outside the enum's ordinal range.
     */
    public static @Nullable InfusedFireKind get(Entity entity) {
        if (!entity.hasData(TYPE)) return null;
        int index = entity.getData(TYPE);
        InfusedFireKind[] values = InfusedFireKind.values();
        return index >= 0 && index < values.length ? values[index] : null;
    }

    public static void set(Entity entity, InfusedFireKind kind) {
        int value = kind.ordinal();
        // Writes only when the value differs, because entityInside calls this on every tick the
        // entity spends in the fire.
        if (!entity.hasData(TYPE) || entity.getData(TYPE) != value) entity.setData(TYPE, value);
    }

    public static void clear(Entity entity) {
        if (entity.hasData(TYPE) && entity.getData(TYPE) != -1) entity.setData(TYPE, -1);
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        // Clearing happens only on the server, and the synced attachment carries the change to
        // clients.
        if (entity.level().isClientSide()) return;
        if (get(entity) != null && (entity.getRemainingFireTicks() <= 0 || entity.isInLava())) clear(entity);
    }
}
