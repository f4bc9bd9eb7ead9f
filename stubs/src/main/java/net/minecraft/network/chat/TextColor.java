// Stand-in for Minecraft's TextColor (no Mojang code): an RGB colour.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); }
}
