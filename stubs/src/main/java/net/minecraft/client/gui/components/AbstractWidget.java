// Stand-in for Minecraft's AbstractWidget (no Mojang code): a box with a centred label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }

    /**
     * Only the bounds are checked here; the game also requires the widget to be active and
     * visible.
     */
    public boolean isMouseOver(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /** What a click does; the screen only calls it on an active widget. */
    public void onPress() {
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        g.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF000000 : 0xFF202020);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, f_93623_ ? 0xFF6F6F6F : 0xFF3A3A3A);
        g.m_280653_(Font.DEFAULT, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
