// Stand-in for Minecraft's Abilities (no Mojang code).
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: using an item does not use it up. */
    public boolean f_35937_;
}
