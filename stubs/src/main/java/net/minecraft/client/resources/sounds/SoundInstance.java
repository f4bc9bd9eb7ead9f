// Stand-in for Minecraft's SoundInstance (no Mojang code): a sound to be played.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
