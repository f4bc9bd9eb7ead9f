// Stand-in for Minecraft's LongTag (no Mojang code): an immutable long value.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    public byte getId() { return 4; }

    public LongTag copy() { return this; }
}
