// Stand-in for Minecraft's ItemStack (no Mojang code): an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return isEmpty() ? Items.f_41852_ : item; }
    public int m_41613_() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != f_41583_) this.count = count; }
    public void m_41774_(int n) { setCount(count - n); }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    /**
     * Prints the full registry id, as in "1 minecraft:stone", where Minecraft's ItemStack prints
     * only the path.
     */
    @Override
    public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
