// Stand-in for Minecraft's SoundEvent (no Mojang code): a sound, by name.
package net.minecraft.sounds;

public record SoundEvent(String name) {}
