// Stand-in for Minecraft's SoundSource (no Mojang code).
package net.minecraft.sounds;

public enum SoundSource { PLAYERS, BLOCKS }
