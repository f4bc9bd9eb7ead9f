// Stand-in for Minecraft's CommandSourceStack (no Mojang code): who runs a command, their server and permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;
    private final int permissionLevel;

    /** player is null for the server console. */
    public CommandSourceStack(ServerPlayer player, MinecraftServer server, int permissionLevel) {
        this.player = player;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required");
        return player;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_81352_(Component message) {
        send(message.m_6881_().m_130940_(ChatFormatting.RED));
    }

    /**
     * The broadcast flag is ignored here; in the game true also relays the message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        send(message.get());
    }

    private void send(Component message) {
        if (player != null) player.m_213846_(message);
        else System.out.println(message.getString());
    }
}
