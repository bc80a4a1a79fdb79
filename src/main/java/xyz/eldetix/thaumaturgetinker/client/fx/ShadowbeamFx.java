/*
 * Spawns one dark sparkle particle per given point on the client thread, skipping the whole batch
 * when no level is loaded or the client is in another dimension; emitted counts every particle
 * added.
 */
package xyz.eldetix.thaumaturgetinker.client.fx;

import com.leclowndu93150.thaumaturge.content.particle.SparkleParticleOptions;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ShadowbeamFx {
public static int emitted;

public static void emit(ResourceKey<Level> dimension, List<Vec3> points) {
Minecraft mc = Minecraft.getInstance();
mc.execute(() -> {
if (mc.level == null || mc.level.dimension() != dimension) {
return;
}
for (Vec3 point : points) {
mc.level.addParticle(new SparkleParticleOptions(0x111111, 0.8f, 0, 0.05f, 0.05f, 5, false), point.x, point.y, point.z, 0, 0, 0);
emitted++;
}
});
}
}
