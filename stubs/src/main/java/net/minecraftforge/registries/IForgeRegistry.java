// Stand-in for Forge's IForgeRegistry (no Forge code): ids to objects and back.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation id);
    ResourceLocation getKey(V value);
    boolean containsKey(ResourceLocation id);
    Collection<V> getValues();
    void register(ResourceLocation id, V value);
}
