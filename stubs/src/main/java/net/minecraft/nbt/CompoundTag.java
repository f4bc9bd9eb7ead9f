// Stand-in for Minecraft's CompoundTag (no Mojang code): named tags; missing or wrong-typed keys read as defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    public Tag get(String key) { return tags.get(key); }

    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }

    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }

    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.m_129226_(value)); }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }

    public boolean m_128471_(String key) { return tags.get(key) instanceof ByteTag t && t.value() != 0; }

    /**
     * Only an IntTag is read, and m_128471_ and m_128454_ likewise take only their own type; the
     * game reads any numeric tag, so a LongTag under this key gives 0 here.
     */
    public int m_128451_(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }

    public long m_128454_(String key) { return tags.get(key) instanceof LongTag t ? t.value() : 0L; }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }

    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag t && t.getElementType() == elementType ? t : new ListTag();
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public Set<String> m_128431_() { return tags.keySet(); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
