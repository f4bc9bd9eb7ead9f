// Stand-in for Minecraft's MobEffect (no Mojang code): a kind of effect, by name.
package net.minecraft.world.effect;

public record MobEffect(String name) {}
