// Stand-in for Minecraft: read/write access to a level (block changes, ticks, sounds).
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);
    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }
    boolean removeBlock(BlockPos pos, boolean isMoving);
    boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft);
    default boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null, 512); }
    default boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) { return destroyBlock(pos, drop, breaker, 512); }
    RandomSource getRandom();
    long getSeed();
    MinecraftServer getServer();
    void scheduleTick(BlockPos pos, Block block, int delay);
    void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos);
}
