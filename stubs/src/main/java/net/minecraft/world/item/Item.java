// Stand-in for Minecraft's Item (no Mojang code): a kind of item with its properties and hooks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public int getMaxStackSize() { return properties.maxStackSize; }

    @Override public Item m_5456_() { return this; }

    /** Called every tick for each stack of this item in a player's inventory. */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public boolean m_5812_(ItemStack stack) { return false; }

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41497_(Rarity rarity) { return this; }
        public Properties m_41486_() { return this; }
    }
}
