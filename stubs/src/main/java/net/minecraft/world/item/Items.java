// Stand-in for Minecraft's Items (no Mojang code): the vanilla items the mod and its data name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_42436_ = register("golden_apple");
    public static final Item f_42406_ = register("bread");
    public static final Item f_42500_ = register("bone");

    static {
        for (String id : new String[] { "torch", "honey_bottle", "glass_bottle", "glass", "gold_nugget", "oak_log",
                "oak_sapling", "poppy", "red_mushroom", "coal", "book", "redstone", "iron_ingot", "diamond",
                "lapis_lazuli", "paper", "stick", "cobblestone", "stone", "oak_planks" }) {
            register(id);
        }
    }

    private static Item register(String id) {
        // Each is a plain Item stacking to 64; the game's honey bottle stacks to 16 and is
        // drinkable.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    public static void bootstrap() {}
}
