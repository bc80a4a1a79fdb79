/*
 * Keeps a Sky Pearl's bound location in the stack's custom data component as an attuned flag, x,
 * y, z and a dimension id string. attuned, position and dimension read a copy of that tag and fall
 * back to BlockPos.ZERO and the overworld when unbound; bind writes the keys, reset removes them;
 * targetLevel resolves the bound dimension on the server and distance formats the gap to a viewer.
 */
package xyz.eldetix.thaumaturgetinker;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

public final class SkyPearlData {
    /**
     * copyTag keeps reads from touching the stack's stored data; with no custom data an empty tag
     * is used, whose getters give 0, false or "".
     */
    private static CompoundTag tag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    public static boolean attuned(ItemStack stack) {
        CompoundTag t = tag(stack);
        // An explicit flag decides; without it, the pearl counts as bound only if a dimension
        // string is present and y exists and is not -1.
        if (t.contains("attuned")) return t.getBoolean("attuned");
        return !t.getString("dim").isEmpty() && t.contains("y") && t.getInt("y") != -1;
    }

    public static BlockPos position(ItemStack stack) {
        if (!attuned(stack)) return BlockPos.ZERO;
        CompoundTag t = tag(stack);
        return new BlockPos(t.getInt("x"), t.getInt("y"), t.getInt("z"));
    }

    public static ResourceLocation dimension(ItemStack stack) {
        if (!attuned(stack)) {
            return ResourceLocation.withDefaultNamespace("overworld");
        }
        // An unparsable dimension string also falls back to the overworld.
        ResourceLocation id = ResourceLocation.tryParse(tag(stack).getString("dim"));
        return id == null ? ResourceLocation.withDefaultNamespace("overworld") : id;
    }

    public static ServerLevel targetLevel(ServerPlayer player, ItemStack pearl, boolean fallbackToCurrent) {
        ResourceLocation targetDim = dimension(pearl);
        MinecraftServer server = player.level().getServer();
        ServerLevel level = server != null
                ? server.getLevel(ResourceKey.create(Registries.DIMENSION, targetDim))
                : null;
        // Falls back to the player's own level when the target level is not found and either the
        // caller asks for it or the pearl points at the player's current dimension; otherwise the
        // result may be null.
        if (level == null
                && (fallbackToCurrent
                || targetDim.equals(player.level().dimension().location()))) {
            return player.serverLevel();
        }
        return level;
    }

    public static void bind(ItemStack stack, BlockPos pos, ResourceLocation dimension) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
            t.putBoolean("attuned", true);
            t.putInt("x", pos.getX());
            t.putInt("y", pos.getY());
            t.putInt("z", pos.getZ());
            t.putString("dim", dimension.toString());
        });
    }

    public static void reset(ItemStack stack) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> {
            // Removing every key, flag included, makes attuned read false through the key check,
            // since dim and y are gone.
            t.remove("attuned");
            t.remove("x");
            t.remove("y");
            t.remove("z");
            t.remove("dim");
        });
    }

    /**
     * With simple set, height is ignored. Example: bound at (10, 64, 0), viewer at (7, 70, 4)
     * gives dx 3, dz 4, so simple yields "5.00" and full yields sqrt(61) = 7.8102..., which
     * RoundingMode.UP turns into "7.82". An unbound pearl measures from the origin, since position
     * returns BlockPos.ZERO.
     */
    public static String distance(ItemStack stack, Vec3 viewer, boolean simple) {
        BlockPos p = position(stack);
        double dx = p.getX() - viewer.x;
        double dy = simple ? 0 : p.getY() - viewer.y;
        double dz = p.getZ() - viewer.z;
        return BigDecimal.valueOf(Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2) + Math.pow(dz, 2)))
                .setScale(2, RoundingMode.UP)
                .toString();
    }
}
