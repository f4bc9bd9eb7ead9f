// Stand-in for Minecraft's DimensionDataStorage (no Mojang code): one SavedData per name, loaded
// from the NBT the world was saved with; only data marked dirty is written back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag saved;

    public DimensionDataStorage(CompoundTag saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.m_128441_(n) ? load.apply(saved.m_128469_(n)) : create.get());
    }

    public CompoundTag save() {
        CompoundTag tag = saved.copy();
        cache.forEach((name, data) -> {
            if (data.isDirty()) tag.m_128365_(name, data.m_7176_(new CompoundTag()));
        });
        return tag;
    }
}
