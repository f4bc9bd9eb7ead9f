// Stand-in for Minecraft's MinecraftServer (no Mojang code): one overworld, the player list, the
// tick count and advancements.
package net.minecraft.server;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final GameProfileCache profileCache = new GameProfileCache();
    private int tickCount;

    public MinecraftServer(CompoundTag savedData) { this.overworld = new ServerLevel(this, savedData); }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public int m_129921_() { return tickCount; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public GameProfileCache m_129927_() { return profileCache; }
    /**
     * Ticks advance only when this is called; the game's server loop counts them itself.
     */
    public void tickCount() { tickCount++; }
}
