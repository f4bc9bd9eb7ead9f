// Stand-in for Minecraft's Font (no Mojang code): a plain java.awt font, its widths and word wrapping.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final Font DEFAULT = new Font();

    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    public int width(String text) {
        return metrics.stringWidth(text);
    }

    /** Wraps the text at spaces (and line breaks) into lines no wider than width; a longer word stays whole. */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && width(joined) > width) {
                    lines.add(new FormattedCharSequence(line));
                    line = word;
                } else {
                    line = joined;
                }
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
}
