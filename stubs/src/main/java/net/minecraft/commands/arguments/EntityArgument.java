// Stand-in for Minecraft's EntityArgument (no Mojang code): a player name resolved among the server's online players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (ServerPlayer p : context.getSource().m_81377_().m_6846_().m_11314_()) {
            if (p.m_36316_().getName().equals(playerName)) return p;
        }
        throw new CommandSyntaxException("No player was found");
    }

    @Override
    public String parse(String word) {
        return word;
    }
}
