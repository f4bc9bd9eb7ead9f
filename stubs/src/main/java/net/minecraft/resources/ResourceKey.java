// Stand-in for Minecraft's ResourceKey (no Mojang code): a registry id plus an entry id.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<Registry<T>> registry(String name) {
        return new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation(name));
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return new ResourceKey<>(registry.location(), id);
    }
}
