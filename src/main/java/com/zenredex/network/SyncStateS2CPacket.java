/*
 * Builds and carries a per-player snapshot of religion politics from server to client. forPlayer
 * takes the leaders, wars, vote flag and vote end time from the world saved data. It adds the
 * player's own religion, their leader status and the online members of that religion as vote
 * candidates. toBytes writes three counted lists around the single-value fields, and the buffer
 * constructor reads them back in the same order. On the client, the handler passes the result to
 * ClientGlobalData on the main thread.
 */
package com.zenredex.network;

import com.zenredex.Religion;
import com.zenredex.client.ClientGlobalData;
import com.zenredex.politics.ReligionPolitics;
import com.zenredex.world.ReligionSavedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> Client: snapshot of the global politics state (leaders, wars, active vote)
 * PLUS the personal view for the receiving player (their own religion, whether they
 * lead it, and the online members they can vote for).
 */
public class SyncStateS2CPacket {

    /**
     * One entry per leaderNames mapping, pairing a religion id with its stored name.
     */
    public record LeaderEntry(String religionId, String name) {}
    /**
     * The two religion ids with each side's score and the heresy flag, copied from a saved war.
     */
    public record WarEntry(String attacker, String defender, int attackerScore, int defenderScore, boolean heresy) {}
    /**
     * A vote candidate: the player's UUID and profile name when the snapshot was built.
     */
    public record Candidate(UUID id, String name) {}

    public final List<LeaderEntry> leaders;
    public final List<WarEntry> wars;
    public final boolean voteActive;
    public final long voteEndTime;

    public final String myReligion;
    public final boolean amILeader;
    /**
     * Holds only members who were online when the snapshot was built.
     */
    public final List<Candidate> candidates;

    public SyncStateS2CPacket(List<LeaderEntry> leaders, List<WarEntry> wars,
                              boolean voteActive, long voteEndTime,
                              String myReligion, boolean amILeader, List<Candidate> candidates) {
        this.leaders = leaders;
        this.wars = wars;
        this.voteActive = voteActive;
        this.voteEndTime = voteEndTime;
        this.myReligion = myReligion;
        this.amILeader = amILeader;
        this.candidates = candidates;
    }

    public SyncStateS2CPacket(FriendlyByteBuf buf) {
        // Each list is prefixed by its count, which is read first and then sets how many entries
        // follow; a leader count of 2, for example, reads four strings.
        int lc = buf.m_130242_();
        this.leaders = new ArrayList<>();
        // Java evaluates arguments left to right, so the first string read becomes the religion id
        // and the second the name, matching the write order.
        for (int i = 0; i < lc; i++) leaders.add(new LeaderEntry(buf.m_130277_(), buf.m_130277_()));

        int wc = buf.m_130242_();
        this.wars = new ArrayList<>();
        for (int i = 0; i < wc; i++) {
            // The same left-to-right order applies: attacker, defender, both scores, then the
            // heresy flag.
            wars.add(new WarEntry(buf.m_130277_(), buf.m_130277_(),
                    buf.readInt(), buf.readInt(), buf.readBoolean()));
        }

        this.voteActive = buf.readBoolean();
        this.voteEndTime = buf.readLong();
        this.myReligion = buf.m_130277_();
        this.amILeader = buf.readBoolean();

        int cc = buf.m_130242_();
        this.candidates = new ArrayList<>();
        for (int i = 0; i < cc; i++) candidates.add(new Candidate(buf.m_130259_(), buf.m_130277_()));
    }

    public void toBytes(FriendlyByteBuf buf) {
        // The count goes before the entries so the reader knows how many to take; an empty list
        // writes only a zero count.
        buf.m_130130_(leaders.size());
        for (LeaderEntry e : leaders) { buf.m_130070_(e.religionId()); buf.m_130070_(e.name()); }

        buf.m_130130_(wars.size());
        for (WarEntry w : wars) {
            buf.m_130070_(w.attacker()); buf.m_130070_(w.defender());
            buf.writeInt(w.attackerScore()); buf.writeInt(w.defenderScore());
            buf.writeBoolean(w.heresy());
        }

        buf.writeBoolean(voteActive);
        buf.writeLong(voteEndTime);
        buf.m_130070_(myReligion);
        buf.writeBoolean(amILeader);

        buf.m_130130_(candidates.size());
        for (Candidate c : candidates) { buf.m_130077_(c.id()); buf.m_130070_(c.name()); }
    }

    /** Build a snapshot tailored to a specific player. */
    public static SyncStateS2CPacket forPlayer(ServerPlayer player) {
        MinecraftServer server = player.f_8924_;
        ReligionSavedData data = ReligionSavedData.get(server);

        List<LeaderEntry> leaders = new ArrayList<>();
        data.leaderNames.forEach((rid, name) -> leaders.add(new LeaderEntry(rid, name)));

        List<WarEntry> wars = new ArrayList<>();
        for (ReligionSavedData.War w : data.wars.values()) {
            wars.add(new WarEntry(w.attacker, w.defender, w.attackerScore, w.defenderScore, w.heresy));
        }

        // The player's religion comes from ReligionPolitics, and its id is the key for both the
        // leader check and the member lookup below.
        Religion rel = ReligionPolitics.religionOf(player);
        String myRel = rel.getId();
        boolean amLeader = data.isLeader(myRel, player.m_20148_());

        List<Candidate> candidates = new ArrayList<>();
        // A religion with no member set gives an empty candidate list instead of a null.
        Set<UUID> members = data.members.getOrDefault(myRel, Collections.emptySet());
        for (UUID id : members) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            // Members not found among online players by UUID are skipped and never appear as
            // candidates.
            if (p != null) candidates.add(new Candidate(id, p.m_36316_().getName()));
        }

        return new SyncStateS2CPacket(leaders, wars, data.voteActive, data.voteEndTime,
                myRel, amLeader, candidates);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Runs ClientGlobalData.accept only on the client distribution, on the main thread via
        // enqueueWork.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientGlobalData.accept(this)));
        ctx.setPacketHandled(true);
        return true;
    }
}
