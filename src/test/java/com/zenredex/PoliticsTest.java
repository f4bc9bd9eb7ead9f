/*
 * Runs the religion politics features end to end on a Host test server. Players join and get
 * faiths by command, then act through chat commands or menu packets, and each test checks chat
 * lines, advancements, player data and ReligionSavedData. faithful must come first, because later
 * commands need players who are online and have a faith. at moves the clock through one whole
 * politics period, so election and tally timing can be hit to the tick.
 */
package com.zenredex;

import static com.zenredex.TestSupport.data;
import static com.zenredex.TestSupport.done;
import static com.zenredex.TestSupport.last;
import static org.junit.jupiter.api.Assertions.*;

import com.zenredex.api.HolyWarDeclaredEvent;
import com.zenredex.network.MenuActionC2SPacket;
import com.zenredex.network.ModMessages;
import com.zenredex.politics.ReligionPolitics;
import com.zenredex.world.ReligionSavedData;

import host.Host;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/** Combat, kills, chat, holy days, elections, holy wars, excommunication, inquisition (jobs 15-22) and their rules. */
class PoliticsTest {

    /** Ticks 40 times (ReligionPolitics runs every 40th server tick) so that its pass sees game time t. */
    private static void at(Host host, long t) {
        // Both clock values start 40 below t, so the last of the 40 ticks lands on t. For example,
        // at(host, 120040) starts at 120000.
        host.level.setTime(t - 40, t - 40);
        host.tick(40);
    }

    private static void menu(int action, String arg, UUID id) {
        // The results show up in the first joined player's chat in the tests below (a VOTE here
        // makes alice see "You voted for carol."). arg or id is null where an action has no use
        // for it.
        ModMessages.sendToServer(new MenuActionC2SPacket(action, arg, id));
    }

    /** Joins the players; the first (an operator) puts each into the faith given after its name. */
    private static List<ServerPlayer> faithful(Host host, String... nameFaith) {
        List<ServerPlayer> out = new ArrayList<>();
        // Every name joins before any faith is set, so each set command finds its player online.
        for (int i = 0; i < nameFaith.length; i += 2) out.add(host.join(nameFaith[i]));
        // An odd number of arguments makes nameFaith[i + 1] run past the end of the array in this
        // loop.
        for (int i = 0; i < nameFaith.length; i += 2)
            host.command(out.get(0), "religion set " + nameFaith[i + 1] + " " + nameFaith[i]);
        return out;
    }

    /**
     * Counting from the first pass at 40, day five begins at 40 + 5 * 24000 = 120040. The vote
     * then runs 24000 ticks, to 144040, and the next one opens 7 * 24000 = 168000 ticks later.
     */
    @Test
    void electionOnDayFiveTalliesVotesGivesRegaliaAndRecursWeekly() {
        Host host = new Host();
        var ps = faithful(host, "alice", "orthodox", "bob", "orthodox", "carol", "orthodox");
        ServerPlayer alice = ps.get(0), bob = ps.get(1), carol = ps.get(2);
        // If faith alone decided, alice's 50 would make her the pick. Carol's two votes against
        // alice's one must win instead.
        host.command(alice, "religion faith set 50"); // the most faithful, but outvoted below
        host.tick(40); // the world's first politics pass, at game time 40
        at(host, 120039);
        // At 120039 the election has not opened yet, so the vote is refused.
        host.command(bob, "religion vote carol");
        assertEquals("No election is running.", last(bob));

        at(host, 120040);
        assertTrue(carol.received.contains("[title] The Election Begins"));
        menu(MenuActionC2SPacket.VOTE, null, carol.m_20148_());
        assertEquals("You voted for carol.", last(alice));
        host.command(bob, "religion vote carol");
        // The tally stands at carol 2 (from alice and bob) and alice 1 (from carol).
        host.command(carol, "religion vote alice");

        // 144039 is 120040 + 24000 - 1, the last tick before the result.
        at(host, 144039); // the vote lasts a day
        assertFalse(carol.received.contains("You have been elected Patriarch!"));
        at(host, 144040);
        assertTrue(carol.received.contains("You have been elected Patriarch!"));
        assertTrue(bob.received.contains("The new Patriarch of Orthodoxy is carol."));
        // Carol must now hold a leader_regalia stack.
        assertTrue(carol.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Host.item("religions:leader_regalia"))));
        assertTrue(done(carol, "deeds/leader"));
        assertTrue(ReligionSavedData.get(host.server).isLeader("orthodox", carol.m_20148_()));

        // One tick short of a week after the tally, only the first election announcement has
        // reached bob.
        at(host, 144040 + 168000 - 1);
        assertEquals(1, Collections.frequency(bob.received, "[title] The Election Begins"));
        at(host, 144040 + 168000);
        assertEquals(2, Collections.frequency(bob.received, "[title] The Election Begins"));
    }

    /**
     * The tally rules: most votes wins, a tie goes to whoever comes first in the faith's member
     * order, a faith with no votes takes its most faithful member, and a faith with no members
     * keeps its old leader.
     */
    @Test
    void tallyPutsVotesFirstBreaksTiesByMemberOrderElseFaithAndKeepsLeaderOfEmptyFaith() {
        Host host = new Host();
        var ps = faithful(host, "ta", "orthodox", "tb", "orthodox", "tc", "orthodox", "td", "pagan", "te", "pagan");
        ServerPlayer ta = ps.get(0), tb = ps.get(1), tc = ps.get(2);
        ReligionSavedData data = ReligionSavedData.get(host.server);
        // Ta's 100 faith is the highest of all, but ta gets no vote, so votes must outrank faith.
        host.command(ta, "religion faith set 100");
        // The pagan with most faith is the one listed last, so "first member wins" cannot pass.
        List<UUID> pagans = new ArrayList<>(data.members.get("pagan"));
        // The second-listed pagan gets 30 faith and the first gets 10, so the expected pick is
        // pagans.get(1).
        host.command(ta, "religion faith set 30 " + host.server.m_6846_().m_11259_(pagans.get(1)).m_36316_().getName());
        host.command(ta, "religion faith set 10 " + host.server.m_6846_().m_11259_(pagans.get(0)).m_36316_().getName());
        // A leader id for a faith with no members, which the tally must leave in place.
        UUID keeper = UUID.randomUUID();
        data.leaders.put("atheist", keeper); // atheism has no members

        // Opens the vote directly instead of waiting for day five.
        data.voteActive = true;
        host.command(tb, "religion vote tc");
        // tb and tc get one vote each, a tie.
        host.command(tc, "religion vote tb");
        // A pagan voting for an orthodox player is refused and not counted.
        host.command(ps.get(3), "religion vote ta");
        assertEquals("You can only vote for a member of your own faith.", last(ps.get(3)));
        // The expected winner is whichever tied candidate comes earlier in the orthodox member
        // order.
        UUID firstTied = new ArrayList<>(data.members.get("orthodox")).stream()
                .filter(u -> u.equals(tb.m_20148_()) || u.equals(tc.m_20148_())).findFirst().orElseThrow();

        // The tally runs at game time 1000, so the next vote falls due at 1000 + 168000 = 169000.
        ReligionPolitics.tallyVotes(host.server, data, 1000);
        assertEquals(firstTied, data.leaders.get("orthodox"));
        assertEquals(pagans.get(1), data.leaders.get("pagan"));
        assertEquals(keeper, data.leaders.get("atheist"));
        assertFalse(data.voteActive);
        assertTrue(data.votes.isEmpty());
        assertEquals(1000 + 7 * 24000, data.nextVoteTime);
    }

    /**
     * Both faiths are Christian, so this war counts as heresy. Each declaration fires one
     * HolyWarDeclaredEvent, only the attacker may end the war, and a surrender by either side, by
     * command or by menu, removes it.
     */
    @Test
    void holyWarDeclaredEndedAndSurrenderedByCommandAndMenu() {
        Host host = new Host();
        var ps = faithful(host, "alice", "orthodox", "bob", "catholic");
        ServerPlayer alice = ps.get(0), bob = ps.get(1);
        List<HolyWarDeclaredEvent> events = new ArrayList<>();
        // Records every declaration event, so the event count below equals the number of wars
        // declared.
        MinecraftForge.EVENT_BUS.addListener(HolyWarDeclaredEvent.class, events::add);
        host.command(bob, "religion war orthodox");
        assertEquals("Only your faith's leader can do this.", last(bob));
        // Alice, the operator, names both leaders.
        host.command(alice, "religion setleader orthodox alice");
        host.command(alice, "religion setleader catholic bob");

        host.command(alice, "religion war catholic");
        assertEquals(1, events.size());
        assertEquals("orthodox", events.get(0).getAttackerReligion());
        assertEquals("catholic", events.get(0).getDefenderReligion());
        assertEquals("Holy War", events.get(0).getWarName());
        assertTrue(events.get(0).isHeresy());
        assertTrue(bob.received.containsAll(List.of("[title] Holy War", "[subtitle] Orthodoxy against Catholicism",
                "Holy War! Orthodoxy has declared war on Catholicism.", "Christian against Christian: this war is heresy!")));
        assertTrue(done(alice, "deeds/holy_war"));
        ReligionSavedData data = ReligionSavedData.get(host.server);
        // The arguments are swapped here, so the war is found whichever side is named first.
        assertTrue(data.isAtWar("catholic", "orthodox"));

        // Bob leads the defending faith, so he cannot end the war.
        host.command(bob, "religion endwar orthodox");
        assertEquals("Only the side that declared the war can end it.", last(bob));
        // Sent as alice, the attacker's leader, naming the defender.
        menu(MenuActionC2SPacket.END_WAR, "catholic", null);
        assertTrue(bob.received.contains("The war between Orthodoxy and Catholicism is over."));
        assertFalse(data.isAtWar("orthodox", "catholic"));

        // A new declaration after the war has ended is accepted and fires a second event.
        menu(MenuActionC2SPacket.DECLARE_WAR, "catholic", null);
        assertEquals(2, events.size());
        // The defender yields, and the message names the loser first.
        host.command(bob, "religion surrender orthodox");
        assertTrue(alice.received.contains("Catholicism has surrendered to Orthodoxy."));
        assertFalse(data.isAtWar("orthodox", "catholic"));

        // The third war ends with the attacker surrendering through the menu.
        host.command(alice, "religion war catholic");
        menu(MenuActionC2SPacket.SURRENDER, "catholic", null);
        assertTrue(bob.received.contains("Orthodoxy has surrendered to Catholicism."));
        assertTrue(data.wars.isEmpty());
    }

    /**
     * A declaration needs at least half the faith online, a target that is another faith spelled
     * exactly, and no war with that faith already.
     */
    @Test
    void warNeedsHalfTheFaithOnlineAValidTargetAndNoWarYet() {
        Host host = new Host();
        var ps = faithful(host, "lead", "orthodox", "second", "orthodox", "third", "orthodox");
        ServerPlayer lead = ps.get(0);
        host.command(lead, "religion setleader orthodox lead");
        ReligionSavedData data = ReligionSavedData.get(host.server);
        // With two of three members gone, 1 of 3 online shows as 33 percent, below half.
        host.leave(ps.get(1));
        host.leave(ps.get(2));
        List<HolyWarDeclaredEvent> events = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(HolyWarDeclaredEvent.class, events::add);

        host.command(lead, "religion war pagan");
        assertEquals("Half of your faith must be online to declare war (now 33 percent).", last(lead));
        assertTrue(data.wars.isEmpty());

        // From here on, refusals come from the target, not from the online count.
        host.join("second"); // 2 of 3 online
        // The player's own faith, none, and a capitalised name are all refused, so the name check
        // is case sensitive.
        for (String bad : List.of("orthodox", "none", "Pagan")) {
            host.command(lead, "religion war " + bad);
            assertEquals("You cannot declare war on that faith.", last(lead));
        }
        assertTrue(events.isEmpty());
        host.command(lead, "religion war pagan");
        assertEquals(1, events.size());
        // Orthodoxy against paganism is not Christian against Christian, so there is no heresy.
        assertFalse(events.get(0).isHeresy());
        assertFalse(lead.received.contains("Christian against Christian: this war is heresy!"));
        // A second declaration against the same faith is refused and fires no event.
        host.command(lead, "religion war pagan");
        assertEquals("You are already at war with that faith.", last(lead));
        assertEquals(1, events.size());
    }

    /**
     * Only a leader may excommunicate, and only another member of their own faith. The target
     * loses faith, choice and membership.
     */
    @Test
    void leaderExcommunicatesByCommandAndMenuButNotSelfOrOutsiders() {
        Host host = new Host();
        var ps = faithful(host, "alice", "orthodox", "bob", "orthodox", "carol", "orthodox", "dave", "pagan");
        ServerPlayer alice = ps.get(0), bob = ps.get(1), carol = ps.get(2), dave = ps.get(3);
        host.command(bob, "religion excommunicate carol");
        assertEquals("Only your faith's leader can do this.", last(bob));
        host.command(alice, "religion setleader orthodox alice");
        // Bob's 40 faith makes the reset to 0 visible.
        host.command(alice, "religion faith set 40 bob");

        host.command(alice, "religion excommunicate bob");
        assertEquals(Religion.NONE, data(bob).getReligion());
        assertFalse(data(bob).hasChosen());
        assertEquals(0, data(bob).getFaith());
        assertEquals("", data(bob).getActiveQuestId());
        assertTrue(bob.received.contains("You have been excommunicated from Orthodoxy."));
        assertEquals("bob has been excommunicated.", last(alice));
        ReligionSavedData data = ReligionSavedData.get(host.server);
        // Bob's id also leaves the saved orthodox member set.
        assertFalse(data.members.get("orthodox").contains(bob.m_20148_()));

        // The menu names carol by id and acts as alice.
        menu(MenuActionC2SPacket.EXCOMMUNICATE, null, carol.m_20148_());
        assertEquals(Religion.NONE, data(carol).getReligion());
        assertTrue(alice.received.contains("carol has been excommunicated."));

        // Earlier lines mention excommunication, so only the lines after this point are checked.
        int heard = alice.received.size();
        // Both the self case and the outsider case (dave is pagan) are refused: religions stay and
        // no excommunication message follows.
        host.command(alice, "religion excommunicate alice");
        host.command(alice, "religion excommunicate dave");
        assertEquals(Religion.ORTHODOX, data(alice).getReligion());
        assertEquals(Religion.PAGAN, data(dave).getReligion());
        assertTrue(data.members.get("pagan").contains(dave.m_20148_()));
        assertTrue(alice.received.subList(heard, alice.received.size()).stream().noneMatch(s -> s.contains("excommunicated")));
    }

    /**
     * A leader can brand another member of their own faith. The brand adds 6 sin, takes 10 faith
     * (25 to 15), applies two effects and is announced to both sides.
     */
    @Test
    void leaderBrandsAHereticButNotThemselvesAndOnlyALeaderMay() {
        Host host = new Host();
        var ps = faithful(host, "alice", "orthodox", "bob", "orthodox", "carol", "pagan");
        ServerPlayer alice = ps.get(0), bob = ps.get(1), carol = ps.get(2);
        host.command(bob, "religion inquisition alice");
        assertEquals("Only your faith's leader can do this.", last(bob));
        host.command(alice, "religion setleader orthodox alice");
        // Even a leader cannot brand themselves.
        host.command(alice, "religion inquisition alice");
        assertEquals("You cannot brand yourself.", last(alice));
        host.command(alice, "religion inquisition carol");
        assertEquals("You can only brand a member of your own faith.", last(alice));
        // The refused brand leaves carol's sin at 0.
        assertEquals(0, data(carol).getSin());
        // Bob gets 25 faith so that the 10-point loss can be measured.
        host.command(alice, "religion faith set 25 bob");

        host.command(alice, "religion inquisition bob");
        assertEquals(6, data(bob).getSin());
        assertEquals(15, data(bob).getFaith());
        assertTrue(bob.m_21023_(MobEffects.f_19619_));
        assertTrue(bob.m_21023_(MobEffects.f_19613_));
        assertTrue(bob.received.contains("The Inquisition has branded you a heretic!"));
        // The announcement reaches the brander as well as the target.
        assertTrue(alice.received.contains("alice has branded bob a heretic!"));
        assertTrue(bob.received.contains("alice has branded bob a heretic!"));
        assertTrue(done(alice, "deeds/inquisitor"));
    }

    /**
     * hurt returns the final damage, or null when the hit is cancelled. The faith's own cross adds
     * 10 percent against undead only, and brethren take no damage. Allies take the full hit but
     * cost the striker sin and faith, and war adds 20 percent.
     */
    @Test
    void crossSmitesUndeadBrethrenAreSparedAlliesCostSinAndWarHurtsMore() {
        // Names of their own: the allied-attack cooldown is kept per player across tests.
        Host host = new Host();
        var ps = faithful(host, "t3c_ort", "orthodox", "t3c_bro", "orthodox", "t3c_cat", "catholic", "t3c_pag", "pagan");
        ServerPlayer ort = ps.get(0), bro = ps.get(1), cat = ps.get(2), pag = ps.get(3);
        host.give(ort, "religions:orthodox_cross", 1);
        host.give(cat, "religions:orthodox_cross", 1); // not the Catholic's own cross
        // 10 damage on a zombie with the faith's own cross gives 10 * 1.1 = 11.
        assertEquals(11f, host.hurt(ort, host.target(ort, "minecraft:zombie"), 10), 1e-4);
        // A pig is not undead, so there is no bonus.
        assertEquals(10f, host.hurt(ort, host.target(ort, "minecraft:pig"), 10), 1e-4);
        // Another faith's cross gives the Catholic no bonus.
        assertEquals(10f, host.hurt(cat, host.target(cat, "minecraft:zombie"), 10), 1e-4);
        host.command(ort, "religion faith set 300"); // believer: +10% per tier
        // With the faith-tier bonus added on top, the same 10 damage reaches 13 against a
        // skeleton.
        assertEquals(13f, host.hurt(ort, host.target(ort, "minecraft:skeleton"), 10), 1e-4);

        // The target shares the striker's faith, so the hit is cancelled and bro keeps 20 health.
        assertNull(host.hurt(ort, bro, 5));
        assertEquals(20f, bro.m_21223_());

        // An allied Catholic still takes the full 4, but the striker gains 2 sin and loses 10
        // faith.
        assertEquals(4f, host.hurt(ort, cat, 4), 1e-4);
        assertEquals(2, data(ort).getSin());
        assertEquals(290, data(ort).getFaith());
        assertTrue(ort.received.contains("You struck an allied believer! Sin gained, -10 faith."));
        // At game time 199 the cooldown from the first allied hit still holds, so no sin is added.
        host.level.setTime(199, 199);
        host.hurt(ort, cat, 1);
        assertEquals(2, data(ort).getSin());
        // At 200 the cooldown has run out, so sin goes from 2 to 4 and faith from 290 to 280.
        host.level.setTime(200, 200);
        host.hurt(ort, cat, 1);
        assertEquals(4, data(ort).getSin());
        assertEquals(280, data(ort).getFaith());

        assertEquals(3f, host.hurt(ort, pag, 3), 1e-4); // neither allied nor at war
        assertEquals(4, data(ort).getSin());
        host.command(ort, "religion setleader orthodox t3c_ort");
        host.command(ort, "religion war pagan");
        // At war, 10 damage becomes 12 (20 percent more), and hitting an enemy adds no sin.
        assertEquals(12f, host.hurt(ort, pag, 10), 1e-4);
        assertTrue(ort.m_21023_(MobEffects.f_19600_));
        assertTrue(pag.m_21023_(MobEffects.f_19606_));
        assertEquals(4, data(ort).getSin());
    }

    /**
     * Killing a player whose faith is at war with yours earns your faith's holy_kill advancement
     * and one point for your side, attacker or defender.
     */
    @Test
    void killingAnEnemyOfTheFaithGrantsHolyKillAndScoresForTheKillersSide() {
        Host host = new Host();
        var ps = faithful(host, "t3k_ort", "orthodox", "t3k_pag", "pagan");
        ServerPlayer ort = ps.get(0);
        host.command(ort, "religion setleader orthodox t3k_ort");
        host.command(ort, "religion war pagan");
        // Read only once; the asserts below rely on its scores changing in place.
        ReligionSavedData.War war = ReligionSavedData.get(host.server).warBetween("orthodox", "pagan");

        // 100 damage kills the pagan, and Orthodoxy declared the war, so the attacker score rises.
        host.hurt(ort, ps.get(1), 100);
        assertTrue(done(ort, "orthodox/holy_kill"));
        assertEquals(1, war.attackerScore);
        assertEquals(0, war.defenderScore);

        ServerPlayer pag = host.player("t3k_pag"); // respawned
        assertFalse(done(pag, "pagan/holy_kill"));
        // The defender's kill scores for the defending side.
        host.hurt(pag, ort, 100);
        assertTrue(done(pag, "pagan/holy_kill"));
        assertEquals(1, war.defenderScore);
    }

    /**
     * A chat line gets the sender's faith name as a tag, a leader gets the leader's title instead,
     * and a player without a faith gets no tag.
     */
    @Test
    void chatIsPrefixedWithTheFaithOrTheLeadersTitle() {
        Host host = new Host();
        var ps = faithful(host, "t3h_pope", "catholic", "t3h_monk", "orthodox");
        ServerPlayer none = host.join("t3h_none");
        host.command(ps.get(0), "religion setleader catholic t3h_pope");
        host.chat(ps.get(0), "hi");
        host.chat(ps.get(1), "yo");
        host.chat(none, "hey");
        // The last three lines t3h_none received, in the order they were sent.
        assertEquals(List.of("<t3h_pope> [Pope] hi", "<t3h_monk> [Orthodoxy] yo", "<t3h_none> hey"),
                none.received.subList(none.received.size() - 3, none.received.size()));
    }

    /**
     * Day 8 brings the holy day announcement and days 7 and 9 do not. Day 8 announces only once
     * over 50 ticks.
     */
    @Test
    void everyEighthDayIsAnnouncedOnce() {
        Host host = new Host();
        ServerPlayer p = host.join("t3d_watch");
        String announce = "A holy day has begun! Prayers give double faith today.";
        host.level.setDayTime(16 * 24000); // leaves the last announced day at 16, whatever ran before
        host.tick(1);
        // Drops whatever the day-16 tick sent.
        p.received.clear();
        host.level.setDayTime(7 * 24000);
        host.tick(50);
        assertFalse(p.received.contains(announce));
        // Announced even though the remembered day, 16, is higher.
        host.level.setDayTime(8 * 24000);
        host.tick(50);
        assertEquals(1, Collections.frequency(p.received, announce));
        // Day 9 adds no second announcement.
        host.level.setDayTime(9 * 24000);
        host.tick(50);
        assertEquals(1, Collections.frequency(p.received, announce));
    }

    /**
     * Orthodoxy and Catholicism are allied both ways, a faith is allied with itself, and NONE is
     * allied with nothing, not even itself.
     */
    @Test
    void onlyTheChristianBranchesAreAlliedAcrossFaithsAndNoneWithNothing() {
        assertTrue(Religion.ORTHODOX.isAlliedWith(Religion.CATHOLIC));
        assertTrue(Religion.CATHOLIC.isAlliedWith(Religion.ORTHODOX));
        assertTrue(Religion.PAGAN.isAlliedWith(Religion.PAGAN));
        assertFalse(Religion.ORTHODOX.isAlliedWith(Religion.PAGAN));
        assertFalse(Religion.PAGAN.isAlliedWith(Religion.ATHEIST));
        assertFalse(Religion.NONE.isAlliedWith(Religion.NONE));
        assertFalse(Religion.ORTHODOX.isAlliedWith(Religion.NONE));
    }
}
