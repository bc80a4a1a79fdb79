// Stand-in for Minecraft: text style (an RGB colour or none, and the format flags).
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public record Style(Integer color, Set<ChatFormatting> formats) {
  public static final Style EMPTY = new Style(null, Set.of());
  /**
   * Colour is a bare Integer here; Minecraft's Style uses TextColor.
   */
  public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, formats); }
  public Style applyFormat(ChatFormatting f) {
    if (f == ChatFormatting.RESET) return EMPTY;
    if (f.isColor()) return withColor(f.getColor());
    Set<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class); s.addAll(formats); s.add(f); return new Style(color, s);
  }
}
