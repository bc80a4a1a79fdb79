/*
 * Draws up to two items from the enchanter's inventory. Slot 0 lies tilted just above the block,
 * and slot 1 hovers higher, bobbing and swaying over game time. Both items are yawed to match the
 * block's FACING, and a state without that property is treated as NORTH. Each item is drawn inside
 * its own push and pop, so their transforms don't stack.
 */
package xyz.eldetix.thaumaturgetinker.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.eldetix.thaumaturgetinker.block.EnchanterBlock;
import xyz.eldetix.thaumaturgetinker.block.entity.EnchanterEntity;

/** Two items above the enchanter: the tool and the hovering wand */
public final class EnchanterRenderer implements BlockEntityRenderer<EnchanterEntity> {

    private final ItemRenderer itemRenderer;

    public EnchanterRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(EnchanterEntity tile, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        BlockState blockState = tile.getBlockState();
        Direction facing = blockState.hasProperty(EnchanterBlock.FACING)
                ? blockState.getValue(EnchanterBlock.FACING) : Direction.NORTH;
        // NORTH and any other direction give 0, EAST gives -90, SOUTH gives 180 and WEST gives 90.
        float yRot = switch (facing) {
            case EAST -> -90f;
            case SOUTH -> 180f;
            case WEST -> 90f;
            default -> 0f;
        };
        ItemStack toolStack = tile.inventory.getItem(0);
        if (!toolStack.isEmpty()) {
            pose.pushPose();
            // The item sits 0.76 up; turning 90 degrees about X lays it flat, and 30 degrees about
            // Z angles it within that plane.
            pose.translate(0.5d, 0.76d, 0.5d);
            pose.mulPose(Axis.YP.rotationDegrees(yRot));
            pose.mulPose(Axis.XP.rotationDegrees(90.0f));
            pose.mulPose(Axis.ZP.rotationDegrees(30.0f));
            pose.scale(0.7f, 0.7f, 0.7f);
            itemRenderer.renderStatic(toolStack, ItemDisplayContext.FIXED, light, OverlayTexture.NO_OVERLAY,
                    pose, buffers, tile.getLevel(), 0);
            pose.popPose();
        }
        ItemStack wandStack = tile.inventory.getItem(1);
        if (!wandStack.isEmpty()) {
            Level level = tile.getLevel();
            // Without a level, time is only the partial tick, so the bob and sway barely move.
            float time = (level == null ? partialTicks : level.getGameTime() + partialTicks);
            pose.pushPose();
            // sin(time/10) gives a period of about 63 ticks (20π) and bobs 0.05 block around a
            // height of 1.25.
            double bob = Math.sin(time / 10.0) * 0.05;
            pose.translate(0.5d, 1.25d + bob, 0.5d);
            pose.mulPose(Axis.YP.rotationDegrees(yRot));
            pose.mulPose(Axis.XP.rotationDegrees(90.0f));
            pose.scale(0.6f, 0.6f, 0.6f);
            pose.mulPose(Axis.ZP.rotationDegrees(-70f));
            // Sways ±5 degrees with a period of about 31 ticks, twice as fast as the bob.
            pose.mulPose(Axis.XP.rotationDegrees((float) Math.cos(time / 5.0) * 5.0f));
            itemRenderer.renderStatic(wandStack, ItemDisplayContext.FIXED, light, OverlayTexture.NO_OVERLAY,
                    pose, buffers, tile.getLevel(), 0);
            pose.popPose();
        }
    }
}
