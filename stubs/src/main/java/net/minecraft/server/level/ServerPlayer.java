// Stand-in for Minecraft's ServerPlayer (no Mojang code): a player on the server; each chat line
// and title it is sent is printed as "NAME: text" and kept in received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final List<String> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public PlayerAdvancements m_8960_() { return f_8924_.m_129889_().getPlayerAdvancements(this).setPlayer(this); }

    @Override
    public void m_213846_(Component message) { show(message.getString()); }

    public void show(String text) {
        received.add(text);
        System.out.println(m_36316_().getName() + ": " + text);
    }
}
