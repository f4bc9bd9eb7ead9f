// Stand-in for Minecraft's ServerGamePacketListenerImpl (no Mojang code): prints title packets.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /**
     * Only title and subtitle packets show; any other packet is dropped.
     */
    public void m_9829_(Packet packet) {
        if (packet instanceof ClientboundSetTitleTextPacket t) player.show("[title] " + t.text().getString());
        else if (packet instanceof ClientboundSetSubtitleTextPacket s) player.show("[subtitle] " + s.text().getString());
    }
}
