/*
 * Two-click linking tool. Clicking a TransvectorLink block entity stores its position and
 * dimension in the stack's custom data. Clicking another block in the same dimension then asks
 * that stored link to connect to the clicked position. All decisions happen on the server. Unless
 * a permission check fails, each server click writes the tag back to the stack and sends the
 * player a translatable status message.
 */
package xyz.eldetix.thaumaturgetinker.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;
import xyz.eldetix.thaumaturgetinker.block.entity.TransvectorLink;

public final class ConnectorItem extends Item {

    public ConnectorItem() {
        super(ThaumicTinkererModern.itemProps("connector", new Properties().stacksTo(1)));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();
        // Fails on both sides when there is no player, or the player may not use the item on or
        // interact with the clicked position.
        if (player == null || !player.mayUseItemAt(pos, context.getClickedFace(), context.getItemInHand())
                || !level.mayInteract(player, pos)) {
            return InteractionResult.FAIL;
        }
        // The client only reports success; the server decides the outcome.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        ItemStack stack = context.getItemInHand();
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        String msg;
        if (level.getBlockEntity(pos) instanceof TransvectorLink) {
            // Clicking the stored link again clears the selection, while clicking a different link
            // replaces it.
            if (tag.contains("Interface") && pos.asLong() == tag.getLong("Interface")) {
                tag.remove("Interface");
                tag.remove("Dimension");
                msg = "ttmisc.connector.clear";
            } else {
                tag.putLong("Interface", pos.asLong());
                // The dimension is kept as its location string so a later click can be compared
                // with the current level.
                tag.putString("Dimension", level.dimension().location().toString());
                msg = "ttmisc.connector.set";
            }
        } else if (!tag.contains("Interface")) {
            msg = "ttmisc.connector.notinterf";
        } else if (!level.dimension().location().toString().equals(tag.getString("Dimension"))) {
            msg = "ttmisc.connector.dimension";
        } else {
            BlockPos fromPos = BlockPos.of(tag.getLong("Interface"));
            // An unloaded source stays stored, so the player can retry once it loads.
            if (!level.isLoaded(fromPos)) {
                msg = "ttmisc.connector.unloaded";
            } else if (level.getBlockEntity(fromPos) instanceof TransvectorLink from) {
                // Range is checked before permission on the source. A permission failure returns
                // without saving the tag or sending a message.
                if (!from.inRange(pos)) {
                    msg = "ttmisc.connector.toofar";
                } else if (!level.mayInteract(player, fromPos)) {
                    return InteractionResult.FAIL;
                } else if (from.link(pos)) {
                    tag.remove("Interface");
                    tag.remove("Dimension");
                    msg = "ttmisc.connector.complete";
                } else {
                    msg = "ttmisc.connector.interffail";
                }
            } else {
                // The stored position no longer holds a link, so the selection is dropped.
                tag.remove("Interface");
                tag.remove("Dimension");
                msg = "ttmisc.connector.notpresent";
            }
        }

        // The sound plays only for the two success outcomes, set and complete.
        if (msg.equals("ttmisc.connector.set") || msg.equals("ttmisc.connector.complete")) {
            level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 0.8f, 1f);
        }
        // The tag is written back even when nothing in it changed.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        player.sendSystemMessage(Component.translatable(msg));
        return InteractionResult.CONSUME;
    }
}
