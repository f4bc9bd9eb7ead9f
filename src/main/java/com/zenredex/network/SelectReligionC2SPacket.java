/*
 * Handles a client's one-time choice of religion on the server. A player who has not chosen yet
 * and names a religion other than NONE has it stored in their capability data. They also get a
 * chat message, a first quest, a membership entry in the world saved data and an advancement. The
 * server then sends the full religion data back with SyncReligionS2CPacket.
 */
package com.zenredex.network;

import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.quest.QuestHelper;
import com.zenredex.world.ReligionSavedData;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the player's choice of religion. */
public class SelectReligionC2SPacket {
    private final String religionId;

    public SelectReligionC2SPacket(String religionId) {
        this.religionId = religionId;
    }

    public SelectReligionC2SPacket(FriendlyByteBuf buf) {
        this.religionId = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(religionId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent((IPlayerReligion data) -> {
                // The choice is final: later packets change nothing and get no reply.
                if (data.hasChosen()) return; // already chosen, ignore

                Religion chosen = Religion.byId(religionId);
                // An id resolving to NONE is ignored before the chosen flag is set, so the player
                // can still choose later.
                if (chosen == Religion.NONE) return;

                // The religion and the chosen flag are both set before any message, quest or
                // membership step runs.
                data.setReligion(chosen);
                data.setChosen(true);

                player.m_213846_(Component.m_237110_("religion.msg.chosen", chosen.getDisplayName())
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));

                QuestHelper.assignFirstQuest(player);

                // Track membership and grant the advancement
                ReligionSavedData.get(player.f_8924_).addMember(chosen.getId(), player.m_20148_());
                ModAdvancements.onChoose(player, chosen);

                // Sync back to client
                ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(data), player);
            });
        });
        return true;
    }
}
