/*
 * Sends a player's full religion record from server to client: religion id, faith, active quest id
 * and progress, quests completed and next quest day. fromData copies these from the capability
 * data. toBytes and the buffer constructor move them in one fixed order, and on the client the
 * handler passes the packet to ClientPacketHandler.handleSync on the main thread.
 */
package com.zenredex.network;

import com.zenredex.capability.IPlayerReligion;
import com.zenredex.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S2C: full sync of player religion data. */
public class SyncReligionS2CPacket {
    public final String religionId;
    public final int faith;
    public final String activeQuestId;
    public final int questProgress;
    public final int questsCompleted;
    /**
     * A long, unlike the int counters, so it uses a matching long write and read.
     */
    public final long nextQuestDay;

    public SyncReligionS2CPacket(String religionId, int faith, String activeQuestId,
                                 int questProgress, int questsCompleted, long nextQuestDay) {
        this.religionId = religionId;
        this.faith = faith;
        this.activeQuestId = activeQuestId;
        this.questProgress = questProgress;
        this.questsCompleted = questsCompleted;
        this.nextQuestDay = nextQuestDay;
    }

    public SyncReligionS2CPacket(FriendlyByteBuf buf) {
        // Reads follow toBytes field by field, so a new field must take the same position in both.
        this.religionId = buf.m_130277_();
        this.faith = buf.readInt();
        this.activeQuestId = buf.m_130277_();
        this.questProgress = buf.readInt();
        this.questsCompleted = buf.readInt();
        this.nextQuestDay = buf.readLong();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(religionId);
        buf.writeInt(faith);
        buf.m_130070_(activeQuestId);
        buf.writeInt(questProgress);
        buf.writeInt(questsCompleted);
        buf.writeLong(nextQuestDay);
    }

    /**
     * The religion is sent as its id string, not as the enum value.
     */
    public static SyncReligionS2CPacket fromData(IPlayerReligion data) {
        return new SyncReligionS2CPacket(
                data.getReligion().getId(),
                data.getFaith(),
                data.getActiveQuestId(),
                data.getQuestProgress(),
                data.getQuestsCompleted(),
                data.getNextQuestDay()
        );
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // DistExecutor runs the handler only on the client distribution, so the client-only
        // handler class is not touched on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleSync(this)));
        return true;
    }
}
