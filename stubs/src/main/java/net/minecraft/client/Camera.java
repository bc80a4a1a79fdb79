// Stand-in for Minecraft: the camera at the player's eyes.
package net.minecraft.client;

public class Camera {
    net.minecraft.world.phys.Vec3 position;

    public net.minecraft.world.phys.Vec3 getPosition() { return position; }
}
