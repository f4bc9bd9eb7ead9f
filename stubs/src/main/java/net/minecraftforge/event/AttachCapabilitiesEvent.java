// Stand-in for Forge's AttachCapabilitiesEvent (no Forge code): collects providers for a new object.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    /**
     * The type is ignored; Forge filters listeners by it, but here every AttachCapabilitiesEvent
     * listener gets each one.
     */
    public AttachCapabilitiesEvent(Class<T> type, T object) {
        this.object = object;
    }

    public T getObject() { return object; }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (caps.containsKey(key)) throw new IllegalStateException("Duplicate capability key " + key);
        caps.put(key, provider);
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() { return Collections.unmodifiableMap(caps); }

    public void addListener(Runnable listener) { listeners.add(listener); }

    public List<Runnable> getListeners() { return listeners; }
}
