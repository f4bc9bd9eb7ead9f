// Stand-in for Minecraft's IntArrayTag (no Mojang code): an int[] value.
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return 11; }

    public IntArrayTag copy() { return new IntArrayTag(value.clone()); }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    /**
     * Prints "[1, 2]", not Minecraft's SNBT "[I;1,2]".
     */
    @Override
    public String toString() { return Arrays.toString(value); }
}
