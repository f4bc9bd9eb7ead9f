// Stand-in for Minecraft's StringTag (no Mojang code): an immutable string value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String s) { return new StringTag(s); }

    public byte getId() { return 8; }

    public StringTag copy() { return this; }
}
