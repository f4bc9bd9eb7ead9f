// Stand-in for Minecraft's SoundType (no Mojang code).
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56736_ = new SoundType("wood");
}
