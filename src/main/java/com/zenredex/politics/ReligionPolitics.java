/*
 * Runs each faith's elections, wars and expulsions on the server, keeping the shared state in
 * ReligionSavedData and telling players through chat, titles and sync packets. tick drives a
 * schedule: after a start-up delay it opens a vote, closes it one day later with tallyVotes (via
 * winnerFor), then schedules the next one a week out. castVote, declareWar, endWar, surrender and
 * excommunicate are player actions; each checks the caller's faith and leadership before changing
 * the saved data. After changing saved data, each method calls m_77762_ on it, and most then push
 * the new state to all clients through ModMessages.syncStateToAll.
 */
package com.zenredex.politics;

import com.mojang.authlib.GameProfile;
import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.api.HolyWarDeclaredEvent;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.network.ModMessages;
import com.zenredex.network.SyncReligionS2CPacket;
import com.zenredex.registry.ModItems;
import com.zenredex.world.ReligionSavedData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public final class ReligionPolitics {
    /**
     * Faiths that hold elections and may wage war; Religion.NONE is left out, so unaffiliated
     * players never get a leader.
     */
    public static final Religion[] FAITHS = {
        Religion.ORTHODOX, Religion.CATHOLIC, Religion.PAGAN, Religion.ATHEIST
    };

    private static final long DAY = ReligionSavedData.DAY;

    private ReligionPolitics() {}

    public static void tick(MinecraftServer server) {
        // Only one call in 40 does any work, judged by the server's counter, so the checks below
        // run at most once per 40 counts.
        if (server.m_129921_() % 40 != 0) return;
        ReligionSavedData data = ReligionSavedData.get(server);
        long now = server.m_129783_().m_46467_();

        // A negative worldStartTime marks a fresh save; the first run stamps it and puts the first
        // election five days (DAY * 5) after that moment.
        if (data.worldStartTime < 0) {
            data.worldStartTime = now;
            data.nextVoteTime = now + DAY * 5; // first election: day 5
            data.m_77762_();
        }

        // A negative nextVoteTime keeps elections from ever starting. voteEndTime is set to now +
        // DAY inside startVote, so a vote cannot be opened and tallied in the same call.
        if (!data.voteActive && data.nextVoteTime >= 0 && now >= data.nextVoteTime) {
            startVote(server, data, now);
        }
        if (data.voteActive && now >= data.voteEndTime) {
            tallyVotes(server, data, now);
        }
    }

    private static void startVote(MinecraftServer server, ReligionSavedData data, long now) {
        data.voteActive = true;
        data.voteEndTime = now + DAY;
        // Ballots from an earlier round are dropped so they cannot count in this one.
        data.votes.clear();
        data.m_77762_();
        title(server,
            Component.m_237115_("religion.vote.started").m_130940_(ChatFormatting.GOLD),
            Component.m_237115_("religion.vote.started.sub").m_130940_(ChatFormatting.YELLOW));
        broadcast(server, Component.m_237115_("religion.vote.hint").m_130940_(ChatFormatting.AQUA));
        ModMessages.syncStateToAll(server);
    }

    public static void tallyVotes(MinecraftServer server, ReligionSavedData data, long now) {
        data.voteActive = false;
        // The next election is scheduled from the tally time, not from the vote start, so rounds
        // are DAY * 8 apart from start to start.
        data.nextVoteTime = now + DAY * 7; // next election in a week

        for (Religion rel : FAITHS) {
            UUID winner = winnerFor(server, data, rel.getId());
            // A faith with no members keeps its previous leader and name, because nothing is
            // overwritten.
            if (winner == null) continue;
            data.leaders.put(rel.getId(), winner);
            String name = resolveName(server, winner);
            data.leaderNames.put(rel.getId(), name);
            ServerPlayer p = server.m_6846_().m_11259_(winner);
            // Regalia, the advancement and the private message reach the winner only if they are
            // online; an offline winner still becomes leader.
            if (p != null) {
                giveRegalia(p);
                ModAdvancements.onLeader(p);
                p.m_213846_(Component.m_237110_("religion.vote.you_won", rel.getLeaderTitle())
                    .m_130940_(ChatFormatting.GOLD));
            }
            broadcast(server, Component.m_237110_("religion.vote.result",
                rel.getLeaderTitle(), rel.getDisplayName(), name).m_130940_(ChatFormatting.GREEN));
        }
        data.votes.clear();
        data.m_77762_();
        ModMessages.syncStateToAll(server);
    }

    /**
     * Picks one leader for a faith from its member set. One member wins unopposed. Otherwise
     * ballots for members are counted; ties go to whichever candidate comes first in list order,
     * because only a strictly higher count replaces the current best. Example: A 2, B 2, C 1 gives
     * A if A is listed before B.
     */
    private static UUID winnerFor(MinecraftServer server, ReligionSavedData data, String religionId) {
        List<UUID> candidates = new ArrayList<>(data.members.getOrDefault(religionId, Collections.emptySet()));
        if (candidates.isEmpty()) return null;
        if (candidates.size() == 1) return candidates.get(0);

        Map<UUID, Integer> tally = new HashMap<>();
        for (Map.Entry<UUID, UUID> e : data.votes.entrySet()) {
            UUID cand = e.getValue();
            // Only ballots naming a member of this faith are counted; ballots for other faiths'
            // members are skipped here.
            if (candidates.contains(cand)) tally.merge(cand, 1, Integer::sum);
        }
        UUID best = null;
        int bestVotes = -1;
        for (UUID c : candidates) {
            int v = tally.getOrDefault(c, 0);
            if (v > bestVotes) { bestVotes = v; best = c; }
        }
        // A best count of 0 means no counted ballots, so the faith-based fallback below decides.
        if (bestVotes > 0) return best;

        // No ballots were cast — the most faithful member leads.
        UUID byFaith = null;
        int topFaith = -1;
        for (UUID c : candidates) {
            ServerPlayer p = server.m_6846_().m_11259_(c);
            // Offline members count as faith 0, so an online member with positive faith beats
            // them.
            int f = 0;
            if (p != null) {
                IPlayerReligion d = p.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
                if (d != null) f = d.getFaith();
            }
            if (f > topFaith) { topFaith = f; byFaith = c; }
        }
        // byFaith stays null only if every faith value is below -1; then the first listed member
        // wins.
        return byFaith != null ? byFaith : candidates.get(0);
    }

    // ===== actions =====

    public static void castVote(ServerPlayer voter, UUID candidate) {
        MinecraftServer server = voter.f_8924_;
        ReligionSavedData data = ReligionSavedData.get(server);
        // Votes outside an open election are refused with a message.
        if (!data.voteActive) {
            voter.m_213846_(Component.m_237115_("religion.vote.not_active").m_130940_(ChatFormatting.RED));
            return;
        }
        Religion rel = religionOf(voter);
        // A voter with no faith is ignored without a message.
        if (rel == Religion.NONE) return;
        // The candidate must be a member of the voter's own faith.
        if (!data.members.getOrDefault(rel.getId(), Collections.emptySet()).contains(candidate)) {
            voter.m_213846_(Component.m_237115_("religion.vote.bad_candidate").m_130940_(ChatFormatting.RED));
            return;
        }
        // The map is keyed by voter, so voting again replaces the earlier ballot; each voter holds
        // one ballot.
        data.votes.put(voter.m_20148_(), candidate);
        data.m_77762_();
        voter.m_213846_(Component.m_237110_("religion.vote.cast", resolveName(server, candidate))
            .m_130940_(ChatFormatting.GREEN));
    }

    public static void declareWar(ServerPlayer leader, String targetId, boolean heresy) {
        MinecraftServer server = leader.f_8924_;
        ReligionSavedData data = ReligionSavedData.get(server);
        Religion rel = religionOf(leader);
        if (rel == Religion.NONE) return;
        // Only the faith's recorded leader may declare war.
        if (!data.isLeader(rel.getId(), leader.m_20148_())) {
            leader.m_213846_(Component.m_237115_("religion.war.not_leader").m_130940_(ChatFormatting.RED));
            return;
        }
        Religion target = Religion.byId(targetId);
        // A faith cannot target NONE or itself.
        if (target == Religion.NONE || target == rel) {
            leader.m_213846_(Component.m_237115_("religion.war.bad_target").m_130940_(ChatFormatting.RED));
            return;
        }
        if (data.isAtWar(rel.getId(), target.getId())) {
            leader.m_213846_(Component.m_237115_("religion.war.already").m_130940_(ChatFormatting.RED));
            return;
        }

        // At least half the faith's members must be online. Example: 3 of 5 online gives 0.6 and
        // passes; 2 of 5 gives 0.4 and the leader is told 40.
        double frac = onlineFraction(server, data, rel.getId());
        if (frac < 0.5) {
            leader.m_213846_(Component.m_237110_("religion.war.need_online", (int) Math.round(frac * 100))
                .m_130940_(ChatFormatting.RED));
            return;
        }

        // A war between two Christian faiths is always marked as heresy, whatever the caller
        // passed.
        boolean isHeresy = heresy || (rel.isChristian() && target.isChristian());
        // The war is stored under the key built with the declaring faith first; that faith becomes
        // the attacker, which endWar later checks.
        data.wars.put(ReligionSavedData.key(rel.getId(), target.getId()),
            new ReligionSavedData.War(rel.getId(), target.getId(), server.m_129783_().m_46467_(), isHeresy));
        data.m_77762_();

        // Other listeners on the Forge event bus are told after the war is saved, before players
        // see the title.
        MinecraftForge.EVENT_BUS.post(new HolyWarDeclaredEvent(
            rel.getId(), target.getId(), rel.getWarName().getString(), isHeresy));

        title(server, rel.getWarName().m_6881_().m_130940_(ChatFormatting.DARK_RED),
            Component.m_237110_("religion.war.declared_sub", rel.getDisplayName(), target.getDisplayName())
                .m_130940_(ChatFormatting.RED));
        broadcast(server, Component.m_237110_("religion.war.declared",
            rel.getWarName(), rel.getDisplayName(), target.getDisplayName()).m_130940_(ChatFormatting.RED));
        if (isHeresy) {
            broadcast(server, Component.m_237115_("religion.war.heresy").m_130940_(ChatFormatting.DARK_PURPLE));
        }
        ModMessages.syncStateToAll(server);
        ModAdvancements.onDeclareWar(leader);
    }

    /**
     * Lets the attacking faith's leader call off a war; a missing war returns silently.
     */
    public static void endWar(ServerPlayer leader, String otherId) {
        MinecraftServer server = leader.f_8924_;
        ReligionSavedData data = ReligionSavedData.get(server);
        Religion rel = religionOf(leader);
        if (rel == Religion.NONE || !data.isLeader(rel.getId(), leader.m_20148_())) {
            leader.m_213846_(Component.m_237115_("religion.war.not_leader").m_130940_(ChatFormatting.RED));
            return;
        }
        ReligionSavedData.War war = data.warBetween(rel.getId(), otherId);
        if (war == null) return;
        // The defender cannot end a war this way; surrender is its exit.
        if (!war.attacker.equals(rel.getId())) {
            leader.m_213846_(Component.m_237115_("religion.war.only_attacker_ends").m_130940_(ChatFormatting.RED));
            return;
        }
        data.wars.remove(ReligionSavedData.key(war.attacker, war.defender));
        data.m_77762_();
        broadcast(server, Component.m_237110_("religion.war.ended",
            Religion.byId(war.attacker).getDisplayName(), Religion.byId(war.defender).getDisplayName())
            .m_130940_(ChatFormatting.YELLOW));
        ModMessages.syncStateToAll(server);
    }

    /**
     * Either side's leader can end a war by giving up; the other side is announced as victor.
     */
    public static void surrender(ServerPlayer leader, String enemyId) {
        MinecraftServer server = leader.f_8924_;
        ReligionSavedData data = ReligionSavedData.get(server);
        Religion rel = religionOf(leader);
        if (rel == Religion.NONE || !data.isLeader(rel.getId(), leader.m_20148_())) {
            leader.m_213846_(Component.m_237115_("religion.war.not_leader").m_130940_(ChatFormatting.RED));
            return;
        }
        ReligionSavedData.War war = data.warBetween(rel.getId(), enemyId);
        if (war == null) return;
        // The victor is whichever side of the war record is not the surrendering faith.
        Religion victor = Religion.byId(rel.getId().equals(war.attacker) ? war.defender : war.attacker);
        data.wars.remove(ReligionSavedData.key(war.attacker, war.defender));
        data.m_77762_();
        broadcast(server, Component.m_237110_("religion.war.surrender",
            rel.getDisplayName(), victor.getDisplayName()).m_130940_(ChatFormatting.GOLD));
        ModMessages.syncStateToAll(server);
    }

    public static void excommunicate(ServerPlayer leader, UUID targetId) {
        MinecraftServer server = leader.f_8924_;
        ReligionSavedData data = ReligionSavedData.get(server);
        Religion rel = religionOf(leader);
        if (rel == Religion.NONE || !data.isLeader(rel.getId(), leader.m_20148_())) {
            leader.m_213846_(Component.m_237115_("religion.war.not_leader").m_130940_(ChatFormatting.RED));
            return;
        }
        // A leader cannot expel themselves, and nothing happens for a target outside the leader's
        // faith.
        if (targetId.equals(leader.m_20148_())) return;
        if (!data.members.getOrDefault(rel.getId(), Collections.emptySet()).contains(targetId)) return;

        ServerPlayer target = server.m_6846_().m_11259_(targetId);
        // Membership is removed even when the target is offline; in that case only the saved
        // member set changes here.
        data.removeMember(targetId);
        data.m_77762_();
        if (target != null) {
            // For an online target the per-player record is reset to no faith, not chosen, zero
            // faith and no quest, then resent to that player so their client matches.
            target.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(cap -> {
                cap.setReligion(Religion.NONE);
                cap.setChosen(false);
                cap.setFaith(0);
                cap.setActiveQuestId("");
                cap.setQuestProgress(0);
            });
            target.m_213846_(Component.m_237110_("religion.excommunicated", rel.getDisplayName())
                .m_130940_(ChatFormatting.DARK_RED));
            ModMessages.sendToPlayer(
                SyncReligionS2CPacket.fromData(
                    target.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null)), target);
        }
        leader.m_213846_(Component.m_237110_("religion.excommunicate.done",
            resolveName(server, targetId)).m_130940_(ChatFormatting.YELLOW));
        ModMessages.syncStateToAll(server);
    }

    // ===== helpers =====

    public static Religion religionOf(Player p) {
        // A player without the capability is treated as having no faith.
        IPlayerReligion d = p.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        return d == null ? Religion.NONE : d.getReligion();
    }

    /** Fraction (0..1) of a faith's members currently online. */
    public static double onlineFraction(MinecraftServer server, ReligionSavedData data, String religionId) {
        Set<UUID> set = data.members.getOrDefault(religionId, Collections.emptySet());
        // An empty faith returns 0 instead of dividing by zero, so declareWar refuses it.
        if (set.isEmpty()) return 0;
        int online = 0;
        for (UUID id : set) if (server.m_6846_().m_11259_(id) != null) online++;
        return (double) online / set.size();
    }

    /**
     * Gives a display name for a UUID: an online player's name, else the name from the server's
     * profile lookup, else the first 8 characters of the UUID text (the first group, such as
     * 123e4567).
     */
    public static String resolveName(MinecraftServer server, UUID id) {
        ServerPlayer p = server.m_6846_().m_11259_(id);
        if (p != null) return p.m_36316_().getName();
        if (server.m_129927_() != null) {
            Optional<GameProfile> prof = server.m_129927_().m_11002_(id);
            if (prof.isPresent()) return prof.get().getName();
        }
        return id.toString().substring(0, 8);
    }

    private static void giveRegalia(ServerPlayer player) {
        ItemStack stack = new ItemStack(ModItems.LEADER_REGALIA.get());
        // When the first call on the player's inventory returns false for the stack, it is handed
        // to the fallback call instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    public static void broadcast(MinecraftServer server, Component msg) {
        server.m_6846_().m_240416_(msg, false);
    }

    public static void title(MinecraftServer server, Component title, Component sub) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // Timing (fade in 10, stay 60, fade out 20 ticks) and the subtitle go before the title
            // text, which is what puts them on screen.
            p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(sub));
            p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        }
    }
}
