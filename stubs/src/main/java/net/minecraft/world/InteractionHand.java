// Stand-in for Minecraft's InteractionHand (no Mojang code).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
