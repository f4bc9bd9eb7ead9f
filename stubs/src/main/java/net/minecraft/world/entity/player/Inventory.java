// Stand-in for Minecraft's Inventory (no Mojang code): 36 main slots, the selected one is the main hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public int selected;

    /** Fills matching stacks, then empty slots; false if some of the stack did not fit. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack s : f_35974_) {
            if (stack.isEmpty()) break;
            if (!s.isEmpty() && s.m_41720_() == stack.m_41720_()) {
                int move = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
                s.setCount(s.m_41613_() + move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.isEmpty(); i++) {
            if (f_35974_.get(i).isEmpty()) {
                int move = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                f_35974_.set(i, new ItemStack(stack.m_41720_(), move));
                stack.m_41774_(move);
            }
        }
        return stack.isEmpty();
    }

    public ItemStack getSelected() { return f_35974_.get(selected); }
}
