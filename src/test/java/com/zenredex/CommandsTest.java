/*
 * Drives the /religion player and operator commands through the Host test server, then checks
 * replies, stored player data and saved world data. Each test starts a fresh Host, issues commands
 * as a joined player, and reads results through the TestSupport helpers last, data and done. The
 * amp helper reads effect levels. Cases cover path rules and schism penance, once-per-day
 * confession, info and conversion, operator-only subcommands, and case handling of religion and
 * path ids.
 */
package com.zenredex;

import static com.zenredex.TestSupport.data;
import static com.zenredex.TestSupport.done;
import static com.zenredex.TestSupport.last;
import static org.junit.jupiter.api.Assertions.*;

import com.zenredex.quest.ModQuests;
import com.zenredex.world.ReligionSavedData;

import host.Host;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** /religion path, confess, info, convert and the operator commands (jobs 13, 14, 23, 24). */
class CommandsTest {

    /**
     * Returns the amplifier of the player's active effect, or -1 when it is absent, so one
     * assertEquals checks both presence and level; 0 is the lowest present level.
     */
    private static int amp(ServerPlayer p, MobEffect effect) {
        var e = p.getActiveEffects().get(effect);
        return e == null ? -1 : e.getAmplifier();
    }

    @Test
    void pathFromBelieverBlessesEvery40TicksAndASwitchBringsFadingPenance() {
        Host host = new Host();
        ServerPlayer p = host.join("pilgrim");
        host.command(p, "religion path zealot");
        assertEquals("You have no religion.", last(p));
        host.command(p, "religion set orthodox");
        // 299 faith is just below Believer, so the path is refused; 300 below is enough.
        host.command(p, "religion faith set 299");
        host.command(p, "religion path zealot");
        assertEquals("You must be at least a Believer to choose a path.", last(p));
        host.command(p, "religion path saint");
        assertEquals("Unknown path. Use zealot, martyr or mystic.", last(p));

        host.command(p, "religion faith set 300");
        host.command(p, "religion path ZeAlOt"); // path ids ignore case
        assertTrue(p.received.contains("You now walk the path of the Zealot."));
        assertTrue(done(p, "deeds/path"));
        // Blessings land every 40 ticks: nothing after 39 ticks, the first on tick 40.
        host.tick(39);
        assertFalse(p.m_21023_(MobEffects.f_19600_));
        host.tick(1);
        assertEquals(0, amp(p, MobEffects.f_19600_));
        assertEquals(-1, amp(p, MobEffects.f_19613_));
        host.command(p, "religion path zealot");
        assertEquals("You already walk the path of the Zealot.", last(p));

        // Switching path is a schism: on the next 40-tick pass two penance effects appear at
        // amplifier 2, next to the new path's effect at 0.
        host.command(p, "religion path mystic");
        assertTrue(p.received.contains("Schism! You left your path for that of the Mystic."));
        assertEquals("Penance: weakness and fatigue for 3 days, or until you confess.", last(p));
        host.tick(40);
        assertEquals(2, amp(p, MobEffects.f_19613_));
        assertEquals(2, amp(p, MobEffects.f_19599_));
        assertEquals(0, amp(p, MobEffects.f_19598_));

        p.getActiveEffects().clear();
        // The penance level is 2 minus the days since the schism on day 0: day 2 gives 0. By day 3
        // the three-day penance has ended, and the schism day resets to -1.
        host.level.setDayTime(2 * 24000); // the penance fades day by day
        host.tick(40);
        assertEquals(0, amp(p, MobEffects.f_19613_));
        p.getActiveEffects().clear();
        host.level.setDayTime(3 * 24000);
        // With sin above zero, the 40-tick pass gives neither blessing nor penance, leaving no
        // effects at all.
        data(p).setSin(1); // sin withholds blessings
        host.tick(40);
        assertTrue(p.getActiveEffects().isEmpty());
        assertEquals(-1, data(p).getSchismDay());
    }

    @Test
    void confessionClearsSinAndSchismOncePerDay() {
        Host host = new Host();
        ServerPlayer p = host.join("sinner");
        host.command(p, "religion confess");
        assertEquals("You have no religion.", last(p));
        host.command(p, "religion set catholic");
        host.command(p, "religion faith set 10");
        // Sin 4 and a schism on day 0 set up both things a confession clears.
        data(p).addSin(4);
        data(p).setSchismDay(0);

        // Confession forgives all sin, clears the schism and adds 3 faith, taking faith from 10 to
        // 13.
        host.command(p, "religion confess");
        assertTrue(p.received.contains("Your confession is heard: 4 sin forgiven, +3 faith."));
        assertEquals(0, data(p).getSin());
        assertEquals(-1, data(p).getSchismDay());
        assertEquals(13, data(p).getFaith());
        assertTrue(p.m_21023_(MobEffects.f_19605_));
        assertTrue(done(p, "deeds/confess"));

        data(p).addSin(2);
        // Day time 23999 is still day 0, so a second confession is refused and changes nothing. At
        // 24000 day 1 begins, and it succeeds, taking faith from 13 to 16.
        host.level.setDayTime(24000 - 1);
        host.command(p, "religion confess");
        assertEquals("You have already confessed today.", last(p));
        assertEquals(2, data(p).getSin());
        assertEquals(13, data(p).getFaith());
        host.level.setDayTime(24000);
        host.command(p, "religion confess");
        assertEquals(16, data(p).getFaith());
    }

    @Test
    void infoShowsTheFaithAndConvertCostsHalfAndRestartsTheQuestLine() {
        Host host = new Host();
        ServerPlayer p = host.join("seeker");
        host.command(p, "religion info");
        assertEquals("Religion: None", last(p));
        host.command(p, "religion set orthodox");
        host.command(p, "religion faith set 7");
        // A prior completed quest is recorded so that conversion can be seen to empty the
        // completed list.
        data(p).addCompletedQuest("done_before");
        data(p).incrementQuestsCompleted();
        host.command(p, "religion info");
        assertEquals(java.util.List.of("Religion: Orthodoxy", "Faith: 7 (Catechumen)", "Quests completed: 1"),
                p.received.subList(p.received.size() - 3, p.received.size()));

        host.command(p, "religion convert Pagan"); // religion ids are case-sensitive
        assertEquals("Unknown religion. Use orthodox, catholic, pagan or atheist.", last(p));
        // Conversion costs half the faith in integer division: 7 / 2 = 3 lost, leaving 4.
        host.command(p, "religion convert pagan");
        assertTrue(p.received.contains("You converted to Paganism and lost 3 faith."));
        assertEquals(Religion.PAGAN, data(p).getReligion());
        assertEquals(4, data(p).getFaith());
        assertTrue(data(p).getCompletedQuests().isEmpty());
        // A new active quest comes from the pagan pool, and saved membership moves from orthodox
        // to pagan.
        assertTrue(ModQuests.forReligion(Religion.PAGAN).contains(ModQuests.byId(data(p).getActiveQuestId())));
        assertTrue(ReligionSavedData.get(host.server).members.get("pagan").contains(p.m_20148_()));
        assertFalse(ReligionSavedData.get(host.server).members.get("orthodox").contains(p.m_20148_()));
        assertTrue(done(p, "pagan/convert"));

        // Converting to the current religion is refused and costs nothing.
        host.command(p, "religion convert pagan");
        assertEquals("You already follow Paganism.", last(p));
        assertEquals(4, data(p).getFaith());
    }

    @Test
    void operatorCommandsSetLeaderFaithAndReligionButNotForOthers() {
        Host host = new Host();
        ServerPlayer op = host.join("op");
        ServerPlayer bob = host.join("bob");
        // setleader also makes bob a member and stores his name next to his UUID.
        host.command(op, "religion setleader catholic bob");
        assertEquals("bob is now the leader of Catholicism.", last(op));
        ReligionSavedData data = ReligionSavedData.get(host.server);
        assertTrue(data.isLeader("catholic", bob.m_20148_()));
        assertEquals("bob", data.leaderNames.get("catholic"));
        assertTrue(data.members.get("catholic").contains(bob.m_20148_()));
        assertTrue(done(bob, "deeds/leader"));
        // none is rejected with the unknown-religion message, like any other id that does not
        // match.
        host.command(op, "religion setleader none bob");
        assertEquals("Unknown religion. Use orthodox, catholic, pagan or atheist.", last(op));

        host.command(op, "religion set pagan bob");
        assertEquals("bob now follows Paganism.", last(op));
        assertEquals(Religion.PAGAN, data(bob).getReligion());
        assertTrue(data(bob).hasChosen());
        assertNotNull(ModQuests.byId(data(bob).getActiveQuestId()));
        assertTrue(done(bob, "pagan/convert"));

        host.command(op, "religion faith add 15 bob");
        assertEquals(15, data(bob).getFaith());
        host.command(op, "religion faith set 4 bob");
        assertEquals(4, data(bob).getFaith());
        // The argument's lower bound of 0 rejects -1 before the command runs, so faith stays 4.
        host.command(op, "religion faith set -1 bob");
        assertEquals(4, data(bob).getFaith());
        assertTrue(last(op).startsWith("Integer must not be less than 0"));

        // For bob these subcommands are reported as unknown, and none of them changes his faith,
        // religion or leadership.
        for (String cmd : new String[] {"religion faith add 5", "religion set orthodox", "religion setleader pagan bob"}) {
            host.command(bob, cmd);
            assertEquals("Unknown or incomplete command", last(bob));
        }
        assertEquals(4, data(bob).getFaith());
        assertEquals(Religion.PAGAN, data(bob).getReligion());
        assertFalse(data.isLeader("pagan", bob.m_20148_()));
    }

    @Test
    void religionIdsAreCaseSensitiveAndPathIdsAreNot() {
        // Religion.byId matches exactly and maps a case mismatch or null to NONE.
        // BlessingPath.byId ignores case and maps null or an unknown id to NONE.
        assertEquals(Religion.CATHOLIC, Religion.byId("catholic"));
        assertEquals(Religion.NONE, Religion.byId("Catholic"));
        assertEquals(Religion.NONE, Religion.byId(null));
        assertEquals(BlessingPath.MARTYR, BlessingPath.byId("MARTYR"));
        assertEquals(BlessingPath.NONE, BlessingPath.byId(null));
        assertEquals(BlessingPath.NONE, BlessingPath.byId("saint"));
    }
}
