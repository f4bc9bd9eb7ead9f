// Stand-in for Minecraft's ServerLevel (no Mojang code): the overworld with its players and data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    public int particlesSent;

    public ServerLevel(MinecraftServer server, CompoundTag savedData) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    @Override public boolean m_5776_() { return false; }

    public MinecraftServer m_7654_() { return server; }
    public List<ServerPlayer> m_6907_() { return players; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Nothing is sent here: count is only added to particlesSent, and every player counts as
     * reached regardless of distance.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return players.size();
    }

    public void m_8606_(int clearTime, int weatherTime, boolean rain, boolean thunder) { raining = rain; }
}
