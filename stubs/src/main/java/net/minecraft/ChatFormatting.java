// Stand-in for Minecraft's ChatFormatting (no Mojang code): the text formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BOLD, DARK_AQUA, DARK_GRAY, DARK_PURPLE, DARK_RED, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW
}
