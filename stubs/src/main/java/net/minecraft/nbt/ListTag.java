// Stand-in for Minecraft's ListTag (no Mojang code): a list of tags of one type, set by its first element.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte getId() { return 9; }

    public byte getElementType() { return type; }

    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    private Tag check(Tag t) {
        if (type == 0 || list.isEmpty()) type = t.getId();
        else if (t.getId() != type) throw new UnsupportedOperationException("tag type " + t.getId() + " in a list of " + type);
        return t;
    }

    @Override
    public Tag get(int i) { return list.get(i); }

    @Override
    public int size() { return list.size(); }

    @Override
    public Tag set(int i, Tag t) { return list.set(i, check(t)); }

    @Override
    public void add(int i, Tag t) { list.add(i, check(t)); }

    /**
     * Emptying the list keeps its element type here; the game resets it to 0, so getElementType
     * then differs.
     */
    @Override
    public Tag remove(int i) { return list.remove(i); }

    public String m_128778_(int i) { return i >= 0 && i < size() && list.get(i) instanceof StringTag t ? t.value() : ""; }

    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && list.get(i) instanceof CompoundTag t ? t : new CompoundTag(); }
}
