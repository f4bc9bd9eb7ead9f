// Stand-in for Minecraft's GuiGraphics (no Mojang code): draws fills and text onto a BufferedImage.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    private final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public BufferedImage getImage() {
        return image;
    }

    /** Every string drawn so far, in order. */
    public List<String> getDrawnText() {
        return drawnText;
    }

    /** fill: x2 and y2 are exclusive; the colour is blended by its alpha. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** hLine, both ends included. */
    public void m_280656_(int x1, int x2, int y, int argb) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, argb);
    }

    /** vLine, both ends included. */
    public void m_280315_(int x, int y1, int y2, int argb) {
        m_280509_(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, argb);
    }

    /** drawString with y as the top of the text; returns the end x. */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        drawnText.add(text);
        g.setFont(font.awt);
        if (shadow) {
            g.setColor(new Color((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + 1, y + 1 + font.metrics.getAscent());
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + font.metrics.getAscent());
        return x + font.width(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int argb) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.width(s) / 2, y, argb, true);
    }
}
