// Stand-in for Minecraft: text metrics, 6 px per character.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
    public int width(FormattedText text) { return width(text.getString()); }
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) { return wrap(text.getString(), maxWidth).stream().map(s -> FormattedCharSequence.forward(s, Style.EMPTY)).toList(); }
    List<String> wrap(String s, int maxWidth) {
        int per = Math.max(1, maxWidth / 6);
        List<String> lines = new ArrayList<>();
        // Lines break every maxWidth / 6 characters, even mid-word, where Minecraft's split breaks
        // at spaces. Empty text still gives one empty line.
        for (int i = 0; i < s.length() || lines.isEmpty(); i += per) lines.add(s.substring(i, Math.min(s.length(), i + per)));
        return lines;
    }
}
