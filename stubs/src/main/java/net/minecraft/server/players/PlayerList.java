// Stand-in for Minecraft's PlayerList (no Mojang code): the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /**
     * The overlay flag is ignored, so action-bar messages land in chat.
     */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : List.copyOf(players)) p.m_213846_(message);
    }
}
