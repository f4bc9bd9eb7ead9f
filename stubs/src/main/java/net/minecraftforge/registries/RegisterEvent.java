// Stand-in for Forge's RegisterEvent (no Forge code): fired on the mod bus once per registry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<?> registryKey;
    private final IForgeRegistry<?> registry;

    public RegisterEvent(ResourceKey<?> registryKey, IForgeRegistry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<?> getRegistryKey() { return registryKey; }
    public IForgeRegistry<?> getRegistry() { return registry; }
}
