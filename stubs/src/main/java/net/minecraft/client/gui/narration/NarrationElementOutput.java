// Stand-in for Minecraft: narration output.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
