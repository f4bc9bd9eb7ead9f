// Stand-in for Minecraft's TooltipFlag (no Mojang code).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
