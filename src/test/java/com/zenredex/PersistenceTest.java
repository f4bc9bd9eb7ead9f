/*
 * Checks that player religion data and world politics survive death and restart, and that the NBT
 * and packet formats read back exactly what was written. fill moves every player field away from
 * its default, and snap joins all the fields into one string, so a single string comparison covers
 * every field. written hands a packet's writer a fresh buffer and returns that buffer for
 * decoding. The Host tests go through the real death, leave and restart paths, while the NBT and
 * packet tests call the serialisers directly, with no server.
 */
package com.zenredex;

import static com.zenredex.TestSupport.data;
import static com.zenredex.TestSupport.done;
import static org.junit.jupiter.api.Assertions.*;

import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.network.MenuActionC2SPacket;
import com.zenredex.network.SelectReligionC2SPacket;
import com.zenredex.network.SyncReligionS2CPacket;
import com.zenredex.network.SyncStateS2CPacket;
import com.zenredex.network.SyncStateS2CPacket.Candidate;
import com.zenredex.network.SyncStateS2CPacket.LeaderEntry;
import com.zenredex.network.SyncStateS2CPacket.WarEntry;
import com.zenredex.world.ReligionSavedData;

import host.Host;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Job 27 and the NBT and packet formats it and the client mirrors rest on. */
class PersistenceTest {

    /** Sets every field away from its default. */
    private static void fill(IPlayerReligion d, Religion r, int faith) {
        d.setReligion(r);
        d.setChosen(true);
        d.setFaith(faith);
        d.setActiveQuestId("pagan_hunt");
        d.setQuestProgress(4);
        d.incrementQuestsCompleted();
        d.incrementQuestsCompleted();
        d.setNextQuestDay(12);
        // Two completed quests, so the snapshot checks a collection with more than one entry.
        d.addCompletedQuest("pagan_runes");
        d.addCompletedQuest("pagan_feast");
        d.setLastPrayDay(9);
        d.setLastBlessingTime(123456);
        d.setBlessingPath(BlessingPath.MYSTIC);
        d.setSchismDay(11);
        d.setLastConfessionDay(10);
        d.setSin(6);
    }

    /**
     * Reads every getter in a fixed order into one string. List.copyOf takes a copy of the
     * completed quests at the moment of reading.
     */
    private static String snap(IPlayerReligion d) {
        return List.of(d.getReligion(), d.hasChosen(), d.getFaith(), d.getActiveQuestId(), d.getQuestProgress(),
                d.getQuestsCompleted(), d.getNextQuestDay(), List.copyOf(d.getCompletedQuests()), d.getLastPrayDay(),
                d.getLastBlessingTime(), d.getBlessingPath(), d.getSchismDay(), d.getLastConfessionDay(), d.getSin()).toString();
    }

    /**
     * Returns the filled buffer unread, so the caller decodes from its start and can then check
     * that no bytes are left.
     */
    private static FriendlyByteBuf written(java.util.function.Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(buf);
        return buf;
    }

    @Test
    void playerDataSurvivesDeath() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        ServerPlayer bob = host.join("bob");
        fill(data(alice), Religion.PAGAN, 420);
        String before = snap(data(alice));
        // The hit must kill alice; the next lines show she was replaced by a new player object.
        assertNotNull(host.hurt(bob, alice, 100));
        ServerPlayer reborn = host.player("alice");
        assertNotSame(alice, reborn);
        // Every field must be carried over from the dead player to the new one.
        assertEquals(before, snap(data(reborn)));
    }

    @Test
    void playerDataAndWorldPoliticsSurviveRestart() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        ServerPlayer bob = host.join("bob");
        host.command(alice, "religion set pagan");
        host.command(alice, "religion set orthodox bob");
        host.command(alice, "religion setleader pagan alice");
        host.command(alice, "religion war orthodox");
        // The ticks let the saved data record the world start time that is checked below.
        host.tick(40);
        // fill runs after the commands and overwrites their player fields, so the snapshots cover
        // every field.
        fill(data(alice), Religion.PAGAN, 700);
        fill(data(bob), Religion.ORTHODOX, 35);
        String a = snap(data(alice));
        String b = snap(data(bob));
        ReligionSavedData old = ReligionSavedData.get(host.server);
        // The politics must be marked dirty so that the restart writes them out.
        assertTrue(old.isDirty());
        assertTrue(old.worldStartTime >= 0);

        host.restart();
        assertEquals(a, snap(data(host.player("alice"))));
        assertEquals(b, snap(data(host.player("bob"))));
        ReligionSavedData now = ReligionSavedData.get(host.server);
        // The restart builds a new saved-data instance, so every match below comes from what was
        // loaded.
        assertNotSame(old, now);
        assertEquals(Map.of("pagan", alice.m_20148_()), now.leaders);
        assertEquals(Map.of("pagan", "alice"), now.leaderNames);
        assertEquals(Set.of(alice.m_20148_()), now.members.get("pagan"));
        assertEquals(Set.of(bob.m_20148_()), now.members.get("orthodox"));
        // The war is keyed with pagan, the attacker, first.
        ReligionSavedData.War war = now.wars.get(ReligionSavedData.key("pagan", "orthodox"));
        assertEquals(List.of("pagan", "orthodox", false), List.of(war.attacker, war.defender, war.heresy));
        assertEquals(old.worldStartTime, now.worldStartTime);
        assertEquals(old.nextVoteTime, now.nextVoteTime);
    }

    @Test
    void advancementsAreKeptAcrossLeaveAndRestart() {
        Host host = new Host();
        host.join("alice");
        ServerPlayer bob = host.join("bob");
        // Confessing grants the deed advancement, which is announced in bob's chat.
        ModAdvancements.onConfess(bob);
        assertTrue(bob.received.stream().anyMatch(s -> s.startsWith("bob has made the advancement")), bob.received::toString);
        host.leave(bob);
        host.restart();
        bob = host.join("bob");
        assertTrue(done(bob, "deeds/confess"));
        ModAdvancements.onConfess(bob);
        // Bob is a new player object after rejoining, so an empty received list shows that the
        // repeated grant announced nothing.
        assertEquals(List.of(), bob.received);
    }

    @Test
    void providerNbtRoundTripAndMissingKeys() {
        PlayerReligionProvider out = new PlayerReligionProvider();
        fill(out.getCapability(PlayerReligionProvider.PLAYER_RELIGION, null).orElse(null), Religion.CATHOLIC, 650);
        CompoundTag tag = out.serializeNBT();
        PlayerReligionProvider in = new PlayerReligionProvider();
        IPlayerReligion back = in.getCapability(PlayerReligionProvider.PLAYER_RELIGION, null).orElse(null);
        // A stale entry added before loading must be gone afterwards, because the snapshot has to
        // equal the source exactly.
        back.addCompletedQuest("stale_quest");
        in.deserializeNBT(tag);
        assertEquals(snap(out.getCapability(PlayerReligionProvider.PLAYER_RELIGION, null).orElse(null)), snap(back));

        PlayerReligionProvider empty = new PlayerReligionProvider();
        // An empty tag gives the defaults: -1 for the schism and confession days, NONE, not
        // chosen, no blessing path and no completed quests.
        empty.deserializeNBT(new CompoundTag());
        IPlayerReligion d = empty.getCapability(PlayerReligionProvider.PLAYER_RELIGION, null).orElse(null);
        assertEquals(-1, d.getSchismDay());
        assertEquals(-1, d.getLastConfessionDay());
        assertEquals(Religion.NONE, d.getReligion());
        assertFalse(d.hasChosen());
        assertEquals(BlessingPath.NONE, d.getBlessingPath());
        assertEquals(List.of(), d.getCompletedQuests());
    }

    @Test
    void savedDataNbtRoundTrip() {
        UUID al = UUID.randomUUID();
        UUID bo = UUID.randomUUID();
        ReligionSavedData d = new ReligionSavedData();
        d.voteActive = true;
        d.voteEndTime = 240000;
        d.nextVoteTime = 400000;
        d.worldStartTime = 17;
        d.leaders.put("orthodox", al);
        d.leaderNames.put("orthodox", "alice");
        d.addMember("orthodox", al);
        d.addMember("catholic", bo);
        // An empty member set for atheist must survive the round trip, as the map equality below
        // shows.
        d.members.put("atheist", new HashSet<>());
        d.votes.put(bo, al);
        ReligionSavedData.War w = new ReligionSavedData.War("catholic", "orthodox", 999, true);
        w.attackerScore = 3;
        w.defenderScore = 5;
        d.wars.put(ReligionSavedData.key("catholic", "orthodox"), w);

        // Writes the data into a fresh tag and loads a new instance from that tag.
        ReligionSavedData back = ReligionSavedData.load(d.m_7176_(new CompoundTag()));
        assertEquals(List.of(true, 240000L, 400000L, 17L), List.of(back.voteActive, back.voteEndTime, back.nextVoteTime, back.worldStartTime));
        assertEquals(d.leaders, back.leaders);
        assertEquals(d.leaderNames, back.leaderNames);
        assertEquals(d.members, back.members);
        assertEquals(d.votes, back.votes);
        // The war key is the attacker, ">", then the defender.
        assertEquals(Set.of("catholic>orthodox"), back.wars.keySet());
        ReligionSavedData.War bw = back.wars.get("catholic>orthodox");
        assertEquals(List.of("catholic", "orthodox", 999L, true, 3, 5),
                List.of(bw.attacker, bw.defender, bw.start, bw.heresy, bw.attackerScore, bw.defenderScore));
    }

    @Test
    void eachPacketReadsBackAsWritten() {
        // The sixth value is read back as a long, 21L.
        FriendlyByteBuf buf = written(new SyncReligionS2CPacket("catholic", 640, "catholic_rosary", 7, 4, 21)::toBytes);
        SyncReligionS2CPacket s = new SyncReligionS2CPacket(buf);
        assertEquals(List.of("catholic", 640, "catholic_rosary", 7, 4, 21L),
                List.of(s.religionId, s.faith, s.activeQuestId, s.questProgress, s.questsCompleted, s.nextQuestDay));
        // No bytes may remain, so the reader consumes exactly what the writer wrote.
        assertEquals(0, buf.readableBytes());

        UUID id = UUID.randomUUID();
        SyncStateS2CPacket st = new SyncStateS2CPacket(
                List.of(new LeaderEntry("orthodox", "alice"), new LeaderEntry("pagan", "bob")),
                List.of(new WarEntry("orthodox", "catholic", 2, 9, true), new WarEntry("pagan", "atheist", 0, 1, false)),
                true, 123456789L, "orthodox", true, List.of(new Candidate(id, "alice"), new Candidate(UUID.randomUUID(), "carol")));
        buf = written(st::toBytes);
        SyncStateS2CPacket sb = new SyncStateS2CPacket(buf);
        assertEquals(List.of(st.leaders, st.wars, true, 123456789L, "orthodox", true, st.candidates),
                List.of(sb.leaders, sb.wars, sb.voteActive, sb.voteEndTime, sb.myReligion, sb.amILeader, sb.candidates));
        assertEquals(0, buf.readableBytes());
        // An all-empty state must also survive; its vote end time of 0 reads back as 0L.
        buf = written(new SyncStateS2CPacket(List.of(), List.of(), false, 0, "none", false, List.of())::toBytes);
        sb = new SyncStateS2CPacket(buf);
        assertEquals(List.of(List.of(), List.of(), false, 0L, "none", false, List.of()),
                List.of(sb.leaders, sb.wars, sb.voteActive, sb.voteEndTime, sb.myReligion, sb.amILeader, sb.candidates));

        buf = written(new MenuActionC2SPacket(MenuActionC2SPacket.EXCOMMUNICATE, "pagan", id)::toBytes);
        MenuActionC2SPacket m = new MenuActionC2SPacket(buf);
        // EXCOMMUNICATE is sent as action 4, together with its string and uuid.
        assertEquals(List.of(4, "pagan", id), List.of(m.action, m.strArg, m.uuidArg));
        assertEquals(0, buf.readableBytes());
        // A null string and a null uuid come back as "" and the zero uuid, and SURRENDER is action
        // 3.
        m = new MenuActionC2SPacket(written(new MenuActionC2SPacket(MenuActionC2SPacket.SURRENDER, null, null)::toBytes));
        assertEquals(List.of(3, "", new UUID(0, 0)), List.of(m.action, m.strArg, m.uuidArg));

        buf = written(new SelectReligionC2SPacket("atheist")::toBytes);
        SelectReligionC2SPacket sel = new SelectReligionC2SPacket(buf);
        assertEquals(0, buf.readableBytes());
        // Writing the decoded packet again must put the faith id first in the buffer, as a string.
        assertEquals("atheist", written(sel::toBytes).m_130277_());
    }
}
