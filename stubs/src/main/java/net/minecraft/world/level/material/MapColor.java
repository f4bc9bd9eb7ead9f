// Stand-in for Minecraft's MapColor (no Mojang code).
package net.minecraft.world.level.material;

public record MapColor(int rgb) {
    public static final MapColor f_283947_ = new MapColor(0x707070);
    public static final MapColor f_283825_ = new MapColor(0x8F7748);
    public static final MapColor f_283757_ = new MapColor(0xFAEE4D);
}
