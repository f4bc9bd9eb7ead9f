/*
 * Holds the mod's world-wide religion state as one SavedData object: leaders, leader display
 * names, member sets, an election vote and wars between religions. The object is fetched from the
 * data storage of server.m_129783_() under religions_state. load rebuilds an instance from a
 * CompoundTag, and m_7176_ writes the same keys back, so the two must change together. Religions
 * are plain strings and players are UUIDs throughout. addMember and removeMember end with the
 * inherited m_77762_ call, but code writing the public fields directly gets no such call.
 */
package com.zenredex.world;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ReligionSavedData extends SavedData {

    public static final String DATA_NAME = "religions_state";
    public static final long DAY = 24000L; 
    /**
     * One war record. attacker and defender are religion names, and start is whatever time value
     * the caller passes. The no-arg constructor leaves both names null, and both scores always
     * start at 0.
     */
    public static class War {
        public String attacker;
        public String defender;
        public long start;
        public int attackerScore = 0;
        public int defenderScore = 0;
        public boolean heresy = false;
        public War() {}
        public War(String att, String def, long start, boolean heresy) {
            this.attacker = att; 
            this.defender = def; 
            this.start = start; 
            this.heresy = heresy;
        }
    }   
    /**
     * Maps a religion to its single leader; a second put for the same religion replaces the first.
     */
    public final Map<String, UUID> leaders = new HashMap<>();

    public final Map<String, String> leaderNames = new HashMap<>();
    /**
     * addMember keeps each player in at most one of these sets.
     */
    public final Map<String, Set<UUID>> members = new HashMap<>();
    public boolean voteActive = false;
    public long voteEndTime = 0L;
    public long nextVoteTime = -1L;
    public long worldStartTime = -1L;
    /**
     * Keyed by voter UUID, so each voter holds one candidate and a later vote replaces the earlier
     * one.
     */
    public final Map<UUID, UUID> votes = new HashMap<>();
    /**
     * Keyed by key(attacker, defender), so a war is stored under one direction only.
     */
    public final Map<String, War> wars = new HashMap<>();
    /**
     * Passes both load and the no-arg constructor to storage with DATA_NAME. The same name must be
     * used for every lookup to reach the same instance.
     */
    public static ReligionSavedData get(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(ReligionSavedData::load, ReligionSavedData::new, DATA_NAME);
    }
    /**
     * key("orthodox", "pagan") gives "orthodox>pagan", the reverse order gives "pagan>orthodox".
     */
    public static String key(String a, String b) { return a + ">" + b; }  

    /**
     * Checks both directions, so the caller need not know which side attacked.
     */
    public boolean isAtWar(String a, String b) {
        return wars.containsKey(key(a,b)) || wars.containsKey(key(b,a));
    }
    /**
     * Tries a→b first, then b→a. It returns null if neither religion has declared war on the
     * other.
     */
    public War warBetween(String a, String b) {
        War w = wars.get(key(a,b));
        return w != null ? w : wars.get(key(b,a));
    }

    /**
     * Returns false for a null player, and also when the religion has no leader, since
     * equals(null) is false.
     */
    public boolean isLeader(String religion, UUID player) {
        return player != null && player.equals(leaders.get(religion));
    }   
    /**
     * Removes the player from every set first: moving a player from orthodox to pagan leaves them
     * only in pagan. The emptied orthodox set stays in the map, and memberCount reports 0 for it.
     */
    public void addMember(String religion, UUID player) {
        for (Set<UUID> s : members.values()) s.remove(player);
        members.computeIfAbsent(religion, k -> new HashSet<>()).add(player);
        m_77762_();
    }
    public void removeMember(UUID player) {
        for (Set<UUID> s : members.values()) s.remove(player);
        m_77762_();
    }
    /**
     * Returns 0 both for an unknown religion and for one whose set has been emptied.
     */
    public int memberCount(String religion) {
        Set<UUID> s = members.get(religion);
        return s == null ? 0 : s.size();
    }  
    /**
     * Every key read here mirrors one written in m_7176_; renaming a key on one side only loses
     * that value on the next load.
     */
    public static ReligionSavedData load(CompoundTag tag) {
        ReligionSavedData d = new ReligionSavedData();
        d.voteActive = tag.m_128471_("voteActive");
        d.voteEndTime = tag.m_128454_("voteEndTime");
        d.nextVoteTime = tag.m_128454_("nextVoteTime");
        d.worldStartTime = tag.m_128454_("worldStartTime");

        CompoundTag leadersTag = tag.m_128469_("leaders");
        for (String k : leadersTag.m_128431_()) d.leaders.put(k, leadersTag.m_128342_(k));
        CompoundTag namesTag = tag.m_128469_("leaderNames");
        for (String k : namesTag.m_128431_()) d.leaderNames.put(k, namesTag.m_128461_(k));

        CompoundTag members = tag.m_128469_("members");
        for (String k : members.m_128431_()) {
            // Each UUID is read back with NbtUtils.m_129233_, the counterpart of the m_129226_
            // call that writes it.
            ListTag list = members.m_128437_(k, 11);
            Set<UUID> set = new HashSet<>();
            for (int i = 0; i < list.size(); i++) set.add(NbtUtils.m_129233_(list.get(i)));
            d.members.put(k, set);
        }

        ListTag votesList = tag.m_128437_("votes", 10);
        for (int i = 0; i < votesList.size(); i++) {
            CompoundTag vt = votesList.m_128728_(i);
            d.votes.put(vt.m_128342_("voter"), vt.m_128342_("cand"));
        }

        ListTag warsList = tag.m_128437_("wars", 10);
        for (int i = 0; i < warsList.size(); i++) {
            CompoundTag wt = warsList.m_128728_(i);
            War w = new War(wt.m_128461_("att"), wt.m_128461_("def"),
                    wt.m_128454_("start"), wt.m_128471_("heresy"));
            w.attackerScore = wt.m_128451_("as");
            w.defenderScore = wt.m_128451_("ds");
            // The map key is rebuilt from att and def rather than stored, so after a reload it
            // always matches the War's own fields.
            d.wars.put(key(w.attacker, w.defender), w);
        }
        return d;
    }

    /**
     * Writes scalars first, then leaders and names as compound tags, members as one list per
     * religion, and votes and wars as lists of compound tags. load expects exactly this layout.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("voteActive", voteActive);
        tag.m_128356_("voteEndTime", voteEndTime);
        tag.m_128356_("nextVoteTime", nextVoteTime);
        tag.m_128356_("worldStartTime", worldStartTime);

        CompoundTag leadersTag = new CompoundTag();
        // The method reference receives each (religion, UUID) pair as (key, value).
        leaders.forEach(leadersTag::m_128362_);
        tag.m_128365_("leaders", leadersTag);

        CompoundTag namesTag = new CompoundTag();
        leaderNames.forEach(namesTag::m_128359_);
        tag.m_128365_("leaderNames", namesTag);

        CompoundTag membersTag = new CompoundTag();
        members.forEach((r, set) -> {
            ListTag list = new ListTag();
            for (UUID u : set) list.add(NbtUtils.m_129226_(u));
            membersTag.m_128365_(r, list);
        });
        tag.m_128365_("members", membersTag);

        ListTag votesList = new ListTag();
        votes.forEach((voter, cand) -> {
            CompoundTag vt = new CompoundTag();
            vt.m_128362_("voter", voter);
            vt.m_128362_("cand", cand);
            votesList.add(vt);
        });
        tag.m_128365_("votes", votesList);

        ListTag warsList = new ListTag();
        // Only the War fields are written; the map key is derived again on load.
        for (War w : wars.values()) {
            CompoundTag wt = new CompoundTag();
            wt.m_128359_("att", w.attacker);
            wt.m_128359_("def", w.defender);
            wt.m_128356_("start", w.start);
            wt.m_128379_("heresy", w.heresy);
            wt.m_128405_("as", w.attackerScore);
            wt.m_128405_("ds", w.defenderScore);
            warsList.add(wt);
        }
        tag.m_128365_("wars", warsList);
        return tag;
    }
}
