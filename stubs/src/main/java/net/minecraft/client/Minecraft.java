// Stand-in for Minecraft's client singleton (no Mojang code): the open screen, the level, sounds.
package net.minecraft.client;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    public ClientLevel f_91073_;
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Host extra: renders the open screen into a new image; null when no screen is open. */
    public GuiGraphics renderScreen() {
        if (f_91080_ == null) return null;
        GuiGraphics g = new GuiGraphics(new BufferedImage(GUI_WIDTH, GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB));
        f_91080_.m_88315_(g, -1, -1, 0f);
        return g;
    }
}
