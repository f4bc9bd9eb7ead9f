// Stand-in for Minecraft's IntTag (no Mojang code): an immutable int value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public byte getId() { return 3; }

    public IntTag copy() { return this; }
}
