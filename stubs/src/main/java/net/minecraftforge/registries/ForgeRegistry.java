// Stand-in for Forge's ForgeRegistry (no Forge code): a two-way map of ids and objects.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    /**
     * Unknown ids give null here; Forge's defaulted registries, like blocks, give their default.
     */
    @Override public V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Collection<V> getValues() { return byId.values(); }

    @Override
    public void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }
}
