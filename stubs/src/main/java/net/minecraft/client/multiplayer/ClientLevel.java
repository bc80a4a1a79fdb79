// Stand-in for Minecraft: the client level, sharing the server level's state.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;

public class ClientLevel extends Level {
    public final Level serverLevel;
    public final List<Emitted> particles = new ArrayList<>();

    public ClientLevel(Level serverLevel) { super(serverLevel); this.serverLevel = serverLevel; }
    @Override public List<AbstractClientPlayer> players() { var p = Minecraft.getInstance().player; return p != null && p.level() == this ? List.of(p) : List.of(); }
    public List<BlockEntity> blockEntities() { return new ArrayList<>(storage.blockEntities.values()); }
    @Override public void addParticle(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Emitted("particle", p, x, y, z)); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (BlockEntity be : blockEntities()) {
            var s = getBlockState(be.getBlockPos());
            // A client ticker runs only when the server ticker is absent or of a different class,
            // because both levels share one state and an identical ticker would otherwise run
            // twice. Minecraft ticks every client ticker.
            if (s.getBlock() instanceof EntityBlock b && b.getTicker(this, s, (BlockEntityType) be.getType()) instanceof BlockEntityTicker t
                    && !(b.getTicker(serverLevel, s, (BlockEntityType) be.getType()) instanceof BlockEntityTicker st && st.getClass() == t.getClass())) t.tick(this, be.getBlockPos(), s, be);
        }
    }
}
