/*
 * Carries a player's politics menu choice from client to server as an action code plus one string
 * and one UUID argument. On the server thread the handler dispatches the code to the matching
 * ReligionPolitics call, then sends the sender a fresh SyncStateS2CPacket so their menu shows the
 * result.
 */
package com.zenredex.network;

import com.zenredex.politics.ReligionPolitics;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MenuActionC2SPacket {
    /**
     * Action codes travel as ints; each action uses only its own argument: the string for war
     * actions, the UUID for votes and excommunication.
     */
    public static final int VOTE = 0;
    public static final int DECLARE_WAR = 1;
    public static final int END_WAR = 2;
    public static final int SURRENDER = 3;
    public static final int EXCOMMUNICATE = 4;

    public final int action;
    public final String strArg;
    public final UUID uuidArg;

    public MenuActionC2SPacket(int action, String strArg, UUID uuidArg) {
        this.action = action;
        // Nulls become non-null defaults, so toBytes always has a value to write.
        this.strArg = strArg == null ? "" : strArg;
        this.uuidArg = uuidArg == null ? new UUID(0, 0) : uuidArg;
    }

    public MenuActionC2SPacket(FriendlyByteBuf buf) {
        // Fields are read in the order toBytes writes them; changing either order breaks decoding.
        this.action = buf.m_130242_();
        this.strArg = buf.m_130277_();
        this.uuidArg = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(action);
        buf.m_130070_(strArg);
        buf.m_130077_(uuidArg);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // A packet with no sending player is dropped and nothing is sent back.
            if (sender == null) return;
            // A code outside 0 to 4 matches no case, yet the state sync below still runs.
            switch (action) {
                case VOTE -> ReligionPolitics.castVote(sender, uuidArg);
                case DECLARE_WAR -> ReligionPolitics.declareWar(sender, strArg, false);
                case END_WAR -> ReligionPolitics.endWar(sender, strArg);
                case SURRENDER -> ReligionPolitics.surrender(sender, strArg);
                case EXCOMMUNICATE -> ReligionPolitics.excommunicate(sender, uuidArg);
            }
            // push updated state back to this player
            ModMessages.sendToPlayer(SyncStateS2CPacket.forPlayer(sender), sender);
        });
        ctx.setPacketHandled(true);
        return true;
    }
}
