// Stand-in for Minecraft's NbtUtils (no Mojang code): UUID <-> int-array tag of 4 ints.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {}

    public static IntArrayTag m_129226_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag a) || a.value().length != 4) throw new IllegalArgumentException("not a UUID tag: " + tag);
        int[] v = a.value();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }
}
