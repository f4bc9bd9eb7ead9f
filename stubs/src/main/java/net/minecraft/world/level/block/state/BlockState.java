// Stand-in for Minecraft's BlockState (no Mojang code): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property.getName() + " on " + getBlock);
        return (T) values.get(property);
    }

    /**
     * Unlike the game, a value outside the property's list is accepted, and each call makes a new
     * state object.
     */
    public <T, V extends T> BlockState m_61124_(Property<T> property, V value) {
        m_61143_(property);
        Map<Property<?>, Object> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(getBlock, copy);
    }

    public boolean m_60713_(Block block) { return getBlock == block; }
    public boolean m_60795_() { return getBlock == Blocks.f_50016_; }
    public float m_60800_(BlockGetter level, BlockPos pos) { return getBlock.getHardness(); }
}
