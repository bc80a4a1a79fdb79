// Stand-in for Minecraft: rotation axes.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    /**
     * Only the positive axes exist here; Minecraft's Axis also defines XN, YN and ZN, which rotate
     * the other way.
     */
    Axis XP = r -> new Quaternionf().rotationX(r), YP = r -> new Quaternionf().rotationY(r), ZP = r -> new Quaternionf().rotationZ(r);

    Quaternionf rotation(float radians);
    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
