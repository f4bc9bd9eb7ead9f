// Stand-in for Minecraft's BlockBehaviour (no Mojang code): a block's build properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float getHardness() { return properties.hardness; }

    public static class Properties {
        MapColor mapColor;
        float hardness;
        float resistance;
        boolean requiresTool;
        SoundType sound;
        boolean occludes = true;
        ToIntFunction<BlockState> light = s -> 0;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        /**
         * Negative resistance is stored as given here, whereas Minecraft clamps it to zero.
         */
        public Properties m_60913_(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public Properties m_60999_() { requiresTool = true; return this; }
        public Properties m_60918_(SoundType sound) { this.sound = sound; return this; }
        public Properties m_60955_() { occludes = false; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }
    }
}
