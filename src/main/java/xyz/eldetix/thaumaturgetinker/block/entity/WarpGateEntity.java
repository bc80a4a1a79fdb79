/*
 * Stores up to ten attuned sky pearls in a gate block and moves players between gates.
 * teleport(player, index) resolves the chosen pearl's level and position, then the static teleport
 * checks that an unlocked gate stands there before moving the player with sounds and sparkle
 * points. Inventory edits go through changed(), which marks the block dirty and pushes the full
 * saved tag to clients through getUpdateTag and getUpdatePacket. lastTeleportTick allows one
 * successful warp per gate per game tick.
 */
package xyz.eldetix.thaumaturgetinker.block.entity;

import com.leclowndu93150.thaumaturge.registry.TTSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.eldetix.thaumaturgetinker.SkyPearlData;
import xyz.eldetix.thaumaturgetinker.block.WarpGateBlock;
import xyz.eldetix.thaumaturgetinker.item.SkyPearl;

public final class WarpGateEntity extends BlockEntity {
/**
 * Long.MIN_VALUE never equals a real game time, so a new or freshly loaded gate can warp at once.
 */
private long lastTeleportTick;
/**
 * Each slot holds at most one item and accepts only sky pearls; the setChanged override makes
 * every edit also sync the block to clients.
 */
public final SimpleContainer inventory = new SimpleContainer(10) {
@Override
public int getMaxStackSize() {
return 1;
}

@Override
public boolean canPlaceItem(int slot, ItemStack stack) {
return stack.is(SkyPearl.ITEM.get());
}

@Override
public void setChanged() {
super.setChanged();
WarpGateEntity.this.changed();
}
};
/**
 * Static hook that receives a dimension and world points for sparkle rendering; the default does
 * nothing until another consumer is assigned.
 */
public static BiConsumer<ResourceKey<Level>, List<Vec3>> SPARKLE_EMITTER = (dimension, points) -> {
};
public boolean locked;

public WarpGateEntity(BlockPos pos, BlockState state) {
super(WarpGateBlock.ENTITY.get(), pos, state);
this.lastTeleportTick = Long.MIN_VALUE;
}

public void changed() {
setChanged();
if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
}

/**
 * 64 is 8 squared, so the player must be within eight blocks of the gate centre, and the block
 * entity at this position must still be this object.
 */
public boolean valid(Player player) {
return this.level != null && this.level.getBlockEntity(this.worldPosition) == this
&& player.distanceToSqr(Vec3.atCenterOf(this.worldPosition)) <= 64.0D;
}

public boolean teleport(ServerPlayer player, int index) {
// Rejects client-side calls, slots outside 0 to 9 and a second warp in the same tick.
if (this.level == null || this.level.isClientSide() || index < 0 || index >= this.inventory.getContainerSize()
|| this.lastTeleportTick == this.level.getGameTime()) {
return false;
}
ItemStack stack = this.inventory.getItem(index);
if (stack.isEmpty() || !SkyPearlData.attuned(stack)) {
return false;
}
ServerLevel target = SkyPearlData.targetLevel(player, stack, false);
if (target == null) {
player.sendSystemMessage(Component.translatable("ttmisc.noDest"));
return false;
}
if (!teleport(player, target, SkyPearlData.position(stack))) {
return false;
}
// Recorded only after a successful move, so a failed attempt does not block a retry in the same
// tick.
this.lastTeleportTick = this.level.getGameTime();
return true;
}

public static void sparkle(ServerPlayer player) {
List<Vec3> points = new ArrayList<>(20);
RandomSource random = player.level().getRandom();
// Twenty points spread up to half a block either side of the player on x and z and up to one block
// above the feet.
for (int i = 0; i < 20; i++) {
points.add(new Vec3((float) player.getX() + random.nextFloat() - 0.5f,
(float) player.getY() + random.nextFloat(),
(float) player.getZ() + random.nextFloat() - 0.5f));
}
SPARKLE_EMITTER.accept(player.level().dimension(), points);
}

public static boolean teleport(ServerPlayer player, ServerLevel target, BlockPos destination) {
if (!(target.getBlockEntity(destination) instanceof WarpGateEntity gate)) {
player.sendSystemMessage(Component.translatable("ttmisc.noDest"));
return false;
}
if (gate.locked) {
player.sendSystemMessage(Component.translatable("ttmisc.noTeleport"));
return false;
}
SoundEvent sound = TTSounds.WAND.get();
// The departure sound plays at normal pitch where the player stands; the arrival sound later uses
// pitch 0.1.
player.level().playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, 1.0f, 1.0f);
sparkle(player);
player.stopRiding();
// Crossing dimensions needs the overload that takes a level; both paths land on the top centre of
// the gate block, e.g. a gate at (10, 64, -3) gives (10.5, 65.0, -2.5).
if (player.level() != target) {
player.teleportTo(target, destination.getX() + 0.5, destination.getY() + 1.0, destination.getZ() + 0.5,
Set.of(), player.getYRot(), player.getXRot());
} else {
player.teleportTo(destination.getX() + 0.5, destination.getY() + 1.0, destination.getZ() + 0.5);
}
// Runs after the move, so these points use the arrival dimension and position.
sparkle(player);
target.playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, 1.0f, 0.1f);
return true;
}

public static boolean teleport(ServerPlayer player, BlockPos destination) {
return teleport(player, player.serverLevel(), destination);
}

public void dropContents(Level level, BlockPos position) {
if (level != null) {
Containers.dropContents(level, position, this.inventory);
}
}

@Override
protected void saveAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
super.saveAdditional(tag, lookup);
tag.putBoolean("locked", this.locked);
CompoundTag inv = new CompoundTag();
ContainerHelper.saveAllItems(inv, this.inventory.getItems(), lookup);
tag.put("Inventory", inv);
}

@Override
protected void loadAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
super.loadAdditional(tag, lookup);
this.locked = tag.getBoolean("locked");
// loadAllItems only fills slots present in the tag, so without clearing first, emptied slots would
// keep their old items.
this.inventory.clearContent();
if (tag.contains("Inventory")) {
ContainerHelper.loadAllItems(tag.getCompound("Inventory"), this.inventory.getItems(), lookup);
}
this.lastTeleportTick = Long.MIN_VALUE;
}

@Override
public CompoundTag getUpdateTag(HolderLookup.Provider lookup) {
return saveWithoutMetadata(lookup);
}

@Override
public ClientboundBlockEntityDataPacket getUpdatePacket() {
return ClientboundBlockEntityDataPacket.create(this);
}
}
