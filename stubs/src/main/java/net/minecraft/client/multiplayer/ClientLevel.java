// Stand-in for Minecraft's ClientLevel (no Mojang code): the client's view of the server's level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) { this.server = server; }

    @Override public boolean m_5776_() { return true; }
    @Override public long m_46467_() { return server.m_46467_(); }
    @Override public long m_46468_() { return server.m_46468_(); }
}
