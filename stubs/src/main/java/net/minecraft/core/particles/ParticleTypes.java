// Stand-in for Minecraft's ParticleTypes (no Mojang code): the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123748_ = new ParticleOptions("happy_villager");
    public static final ParticleOptions f_123810_ = new ParticleOptions("enchant");
    public static final ParticleOptions f_175827_ = new ParticleOptions("glow");
}
