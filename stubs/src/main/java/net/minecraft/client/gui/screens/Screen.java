// Stand-in for Minecraft's Screen (no Mojang code): a titled GUI page holding widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;
    public final Component f_96539_;
    public Minecraft f_96541_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by Minecraft when the screen is opened. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = Font.DEFAULT;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        for (AbstractWidget w : widgets) w.m_88315_(g, mouseX, mouseY, partial);
    }

    /**
     * The mouse button argument is ignored and no sound plays; in the game only the left button
     * presses a widget, with a click sound, and the clicked child gains focus.
     */
    public boolean m_6375_(double x, double y, int button) {
        for (AbstractWidget w : widgets) {
            if (w.f_93623_ && w.isMouseOver(x, y)) {
                w.onPress();
                return true;
            }
        }
        return false;
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169413_() {
        widgets.clear();
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean m_6913_() {
        return true;
    }
}
