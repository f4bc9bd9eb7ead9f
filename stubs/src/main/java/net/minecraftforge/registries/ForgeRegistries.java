// Stand-in for Forge's ForgeRegistries (no Forge code): the registries the mod reads, filled with
// the vanilla objects first, as the game does.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>();

    /** Each registry by its key, in the order the game fires their registration: blocks before items. */
    public static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    static {
        BY_KEY.put(ResourceKey.registry("block"), BLOCKS);
        BY_KEY.put(ResourceKey.registry("item"), ITEMS);
        BY_KEY.put(ResourceKey.registry("entity_type"), ENTITY_TYPES);
        BY_KEY.put(Registries.f_279569_, CREATIVE_MODE_TABS);
        Blocks.bootstrap();
        Items.bootstrap();
        EntityType.bootstrap();
    }

    public static ResourceKey<?> keyOf(IForgeRegistry<?> registry) {
        for (Map.Entry<ResourceKey<?>, IForgeRegistry<?>> e : BY_KEY.entrySet()) if (e.getValue() == registry) return e.getKey();
        throw new IllegalArgumentException("Unknown registry");
    }
}
