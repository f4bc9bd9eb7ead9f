// Stand-in for Minecraft's Tag (no Mojang code): an NBT value with the game's type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag copy();
}
