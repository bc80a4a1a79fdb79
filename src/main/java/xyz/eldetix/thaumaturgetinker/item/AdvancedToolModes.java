/*
 * Keeps a tool's mode (0, 1 or 2) in the stack's custom data and turns a mode plus the clicked
 * face into a Bounds box of offsets, which AdvancedToolMining scans. HUD_NOTIFICATION is a
 * replaceable callback that does nothing until other code sets it, and notifyHud forwards text to
 * it.
 */
package xyz.eldetix.thaumaturgetinker.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class AdvancedToolModes {
    public static Consumer<String> HUD_NOTIFICATION = text -> {
    };

    private AdvancedToolModes() {
    }

    public static void notifyHud(String text) {
        HUD_NOTIFICATION.accept(text);
    }

    public static int get(ItemStack stack) {
        // A missing tag reads as 0, and any stored value outside 0 to 2 is treated as 0.
        int mode = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag()
                .getInt("ToolMode");
        return mode >= 0 && mode <= 2 ? mode : 0;
    }

    public static int change(ItemStack stack) {
        // Cycles 0 to 1 to 2 and back to 0, writing the new value before returning it.
        int mode = (get(stack) + 1) % 3;
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("ToolMode", mode));
        return mode;
    }

    public static Component description(String type, ItemStack stack) {
        // The key is built from the type and the mode, for example ttmisc.mode.axe.2.
        return Component.translatable("ttmisc.mode." + type + "." + get(stack));
    }

    public static Bounds shovel(int mode, Direction face) {
        if (mode == 2) {
            // A vertical column from eight below to seven above the origin, whichever face was
            // hit.
            return new Bounds(0, -8, 0, 1, 8, 1);
        }
        return pick(mode, face);
    }

    public static Bounds pick(int mode, Direction face) {
        if (mode == 0) {
            return new Bounds(0, 0, 0, 1, 1, 1);
        }
        if (mode == 1) {
            // A flag is true for each axis the face does not point along, which gives a plane
            // across the face. It is 5 wide, and where y lies in the plane it runs from one below
            // to three above. A top-face hit gives a flat 5x5 layer.
            boolean x = face.getStepX() == 0;
            boolean y = face.getStepY() == 0;
            boolean z = face.getStepZ() == 0;
            return new Bounds(
                    x ? -2 : 0, y ? -1 : 0, z ? -2 : 0,
                    x ? 3 : 1, y ? 4 : 1, z ? 3 : 1);
        }
        if (mode == 2) {
            // The face normal points out toward the player, so its negative runs into the block. A
            // top-face hit gives y from -10 to 0, an 11-block line digging downward.
            int x = -face.getStepX();
            int y = -face.getStepY();
            int z = -face.getStepZ();
            return new Bounds(
                    x >= 0 ? 0 : -10, y >= 0 ? 0 : -10, z >= 0 ? 0 : -10,
                    x > 0 ? 11 : 1, y > 0 ? 11 : 1, z > 0 ? 11 : 1);
        }
        throw new IllegalArgumentException("Unknown advanced pick mode " + mode);
    }

    public record Bounds(int xs, int ys, int zs, int xe, int ye, int ze) {
        /**
         * Ranges are half-open offsets from the origin, and the origin offset is skipped. Mode 0
         * bounds therefore give an empty list, and a pick line in mode 2 gives 10 positions.
         */
        public List<BlockPos> positions(BlockPos origin) {
            List<BlockPos> list = new ArrayList<>();
            for (int x = xs; x < xe; x++) {
                for (int y = ys; y < ye; y++) {
                    for (int z = zs; z < ze; z++) {
                        if (x != 0 || y != 0 || z != 0) {
                            list.add(origin.offset(x, y, z));
                        }
                    }
                }
            }
            return List.copyOf(list);
        }
    }
}
