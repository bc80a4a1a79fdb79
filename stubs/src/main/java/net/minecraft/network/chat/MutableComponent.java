// Stand-in for Minecraft: the one component class here; a translatable one formats its key from the loaded lang files.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
  private final String literal, key; private final Object[] args;
  private final List<Component> siblings = new ArrayList<>();
  private Style style = Style.EMPTY;
  MutableComponent(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }
  public String getKey() { return key; }
  public Style getStyle() { return style; }
  public List<Component> getSiblings() { return siblings; }
  public String getString() {
    String text = literal;
    if (text == null) {
      text = Language.getInstance().getOrDefault(key);
      Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
      // Uses String.format, so any format specifier is applied, where vanilla accepts only %s and
      // %n$s.
      if (plain.length > 0) try { text = String.format(text, plain); } catch (java.util.IllegalFormatException e) { }
    }
    StringBuilder b = new StringBuilder(text);
    siblings.forEach(s -> b.append(s.getString()));
    return b.toString();
  }
  public MutableComponent copy() { MutableComponent m = new MutableComponent(literal, key, args); m.style = style; siblings.forEach(s -> m.append(s.copy())); return m; }
  public MutableComponent append(Component c) { siblings.add(c); return this; }
  public MutableComponent append(String s) { return append(Component.literal(s)); }
  public MutableComponent withStyle(ChatFormatting... fs) { for (ChatFormatting f : fs) style = style.applyFormat(f); return this; }
  public MutableComponent withColor(int rgb) { style = style.withColor(rgb); return this; }
  public boolean equals(Object o) { return o instanceof MutableComponent m && Objects.equals(m.literal, literal) && Objects.equals(m.key, key) && Arrays.equals(m.args, args) && m.siblings.equals(siblings) && m.style.equals(style); }
  public int hashCode() { return Objects.hash(literal, key, siblings, style); }
  public String toString() { return getString(); }
}
