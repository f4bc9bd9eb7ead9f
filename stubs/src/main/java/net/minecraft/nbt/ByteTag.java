// Stand-in for Minecraft's ByteTag (no Mojang code): an immutable byte value.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public byte getId() { return 1; }

    public ByteTag copy() { return this; }
}
