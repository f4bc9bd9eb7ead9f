// Stand-in for Minecraft's ParticleOptions (no Mojang code): a kind of particle, by name.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {}
