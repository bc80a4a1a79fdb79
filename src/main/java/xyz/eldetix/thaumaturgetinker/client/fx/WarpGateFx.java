/*
 * Spawns purple sparkle particles at given points on the client thread, for the current dimension
 * only, counting points tried and particles spawned.
 */
package xyz.eldetix.thaumaturgetinker.client.fx;

import com.leclowndu93150.thaumaturge.content.particle.SparkleParticleOptions;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side warp gate sparkles, thinned out according to the particle setting.
 */
public final class WarpGateFx {
public static int attempted;
public static int emitted;

// number of six chances a point gets to spawn a sparkle
public static int threshold(ParticleStatus setting) {
return switch (setting) {
case ALL -> 4;
case DECREASED -> 2;
case MINIMAL -> 0;
};
}

public static void emit(ResourceKey<Level> dimension, List<Vec3> points) {
Minecraft mc = Minecraft.getInstance();
mc.execute(() -> {
// Points from another dimension are dropped as a batch, since their coordinates do not belong to
// the loaded level.
if (mc.level == null || mc.level.dimension() != dimension) {
return;
}
for (Vec3 point : points) {
attempted++;
// nextInt(6) gives 0 to 5 and a sparkle spawns only below the threshold, so ALL keeps about 4 in 6
// points, DECREASED 2 in 6 and MINIMAL none.
if (mc.level.getRandom().nextInt(6) >= threshold(mc.options.particles().get())) {
continue;
}
mc.level.addParticle(new SparkleParticleOptions(0x9E5CFF, 1.5f, 0, 0.05f, 0, 18, true), point.x, point.y, point.z, 0, 0, 0);
emitted++;
}
});
}
}
