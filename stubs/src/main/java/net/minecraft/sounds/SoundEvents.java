// Stand-in for Minecraft's SoundEvents (no Mojang code): the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent("beacon.activate");
    public static final SoundEvent f_11739_ = new SoundEvent("beacon.power_select");
    public static final SoundEvent f_12275_ = new SoundEvent("player.levelup");
    public static final SoundEvent f_144243_ = new SoundEvent("amethyst_block.chime");
    public static final SoundEvent f_276532_ = new SoundEvent("note_block.didgeridoo");
    public static final SoundEvent f_12490_ = new SoundEvent("ui.button.click");
}
