// Stand-in for Minecraft: a chat/text component (literal or translatable, with style and siblings).
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
  Style getStyle();
  List<Component> getSiblings();
  String getString();
  MutableComponent copy();
  static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
  static MutableComponent empty() { return literal(""); }
  static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
