// Stand-in for Minecraft's Blocks (no Mojang code): the vanilla blocks the mod builds with.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_()));
    public static final Block f_50652_ = register("cobblestone", stone(2f));
    public static final Block f_50222_ = register("stone_bricks", stone(1.5f));
    public static final Block f_50223_ = register("mossy_stone_bricks", stone(1.5f));
    public static final Block f_50079_ = register("mossy_cobblestone", stone(2f));
    public static final Block f_50058_ = register("glass", stone(0.3f));
    public static final Block f_50074_ = register("gold_block", stone(3f));
    public static final Block f_50741_ = register("oak_planks", stone(2f));
    public static final Block f_50000_ = register("oak_log", stone(2f));
    public static final Block f_50479_ = register("oak_fence", stone(2f));
    public static final Block f_50269_ = register("oak_stairs", new StairBlock(Properties.m_284310_().m_60913_(2f, 3f)));
    public static final Block STONE = register("stone", stone(1.5f));
    public static final Block BEDROCK = register("bedrock", stone(-1f));

    /**
     * Resistance is set equal to hardness here, unlike the game, where cobblestone, for one, has
     * hardness 2 but resistance 6.
     */
    private static Block stone(float hardness) { return new Block(Properties.m_284310_().m_60913_(hardness, hardness)); }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }

    public static void bootstrap() {}
}
