// Stand-in for Forge's CapabilityProvider (no Forge code): answers getCapability through the
// providers gathered from AttachCapabilitiesEvent; invalidateCaps and reviveCaps switch them off and on.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean valid = true;

    /** Fires AttachCapabilitiesEvent for this object, as the game does when it is created. */
    @SuppressWarnings("unchecked")
    public void gatherCapabilities(Class<B> baseClass) {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
        listeners.addAll(event.getListeners());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> o = p.getCapability(cap, side);
            if (o.isPresent()) return o;
        }
        return LazyOptional.empty();
    }

    /**
     * Forge's invalidateCaps also runs the invalidation listeners collected from
     * AttachCapabilitiesEvent; this stub only stops lookups and leaves the listeners to
     * releaseCaps.
     */
    public void invalidateCaps() { valid = false; }

    public void reviveCaps() { valid = true; }

    /** The object is gone for good: its providers' invalidation listeners run. */
    public void releaseCaps() {
        valid = false;
        listeners.forEach(Runnable::run);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable s) tag.m_128365_(id.toString(), (Tag) s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable s && tag.m_128441_(id.toString())) s.deserializeNBT(tag.m_128469_(id.toString()));
        });
    }
}
