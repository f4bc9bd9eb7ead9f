// Stand-in for Minecraft's MutableComponent (no Mojang code): a component whose style and siblings can change.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String key, text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String key, String text, Object[] args) { this.key = key; this.text = text; this.args = args; }

    /**
     * The format is only added to a set here; in the game a colour format sets the colour and
     * RESET clears the style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { style = style.with(format); return this; }

    public MutableComponent m_130944_(ChatFormatting... formats) { for (ChatFormatting f : formats) m_130940_(f); return this; }

    public MutableComponent m_130948_(Style style) { this.style = style; return this; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    public Style getStyle() { return style; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : Lang.format(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(key, text, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public String toString() { return getString(); }
}
