// Stand-in for Minecraft's InteractionResult (no Mojang code).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
