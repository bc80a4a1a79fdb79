// Stand-in for Minecraft: a server-side level: scheduled and random block ticks, block-entity and entity ticking with NeoForge's tick events, players.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level implements WorldGenLevel {
    private record Scheduled(long due, long seq, BlockPos pos, Block block) {}
    private final MinecraftServer server;
    private final PriorityQueue<Scheduled> blockTicks = new PriorityQueue<>(Comparator.comparingLong(Scheduled::due).thenComparingLong(Scheduled::seq));
    private long tickSeq;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator) { super(dimension, type, generator, false); this.server = server; storage.owner = this; }
    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public GameRules getGameRules() { return server.getGameRules(); }
    @Override @SuppressWarnings("unchecked") public List<ServerPlayer> players() { return (List<ServerPlayer>) super.players(); }
    /**
     * Always NORMAL difficulty with no inhabited time here; Minecraft uses the server's difficulty
     * and the chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(Difficulty.NORMAL, getDayTime(), 0, 0.25F); }
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.add(new Scheduled(getGameTime() + Math.max(1, delay), tickSeq++, pos.immutable(), block)); }
    public void tick(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, this));
        storage.gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) storage.dayTime++;
        tickBlockEntities();
        List<Scheduled> due = new ArrayList<>();
        while (!blockTicks.isEmpty() && blockTicks.peek().due <= getGameTime()) due.add(blockTicks.poll());
        for (Scheduled s : due) { BlockState st = getBlockState(s.pos); if (st.is(s.block)) st.tick(this, s.pos, random); }
        int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        for (long k : List.copyOf(storage.randomTickers)) {
            if (random.nextInt(4096) >= speed) continue;
            BlockPos p = BlockPos.of(k); BlockState st = getBlockStateRaw(p);
            if (st.isRandomlyTicking()) st.randomTick(this, p, random);
        }
        for (Entity e : List.copyOf(entityList())) {
            if (!e.isRemoved() && e.level() == this && !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
                if (e instanceof Player p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
                e.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
                if (e instanceof Player p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            }
            if (e.isRemoved()) entityList().remove(e);
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, this));
    }
    public void addDuringTeleport(Entity e) { addFreshEntity(e); }
    public void addNewPlayer(ServerPlayer p) { addFreshEntity(p); }
    public void removeEntityFromList(Entity e) { entityList().remove(e); }
    /**
     * Only drops the player from the list, ignoring the reason; Minecraft also marks the player
     * removed.
     */
    public void removePlayerImmediately(ServerPlayer p, Entity.RemovalReason reason) { entityList().remove(p); }
    /**
     * Only the raining flag is kept here; Minecraft also stores the clear and rain times and
     * thundering.
     */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) { storage.raining = raining; }
    /**
     * Records the emission and returns count; Minecraft sends packets to nearby players and
     * returns how many received them.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { emitted.add(new Emitted("particle", type, x, y, z)); return count; }
}
