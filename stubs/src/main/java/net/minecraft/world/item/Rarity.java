// Stand-in for Minecraft's Rarity (no Mojang code).
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
