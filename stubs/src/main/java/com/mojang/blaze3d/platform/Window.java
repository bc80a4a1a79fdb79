// Stand-in for Minecraft: the window size.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed size here; Minecraft derives it from the window size and GUI scale.
     */
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
}
