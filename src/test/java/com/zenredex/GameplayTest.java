/*
 * Exercises the mod's gameplay rules on the Host test server: quest progress and completion, faith
 * ranks and holy days, altar, great altar and idol use, temple building and aura, amulet and relic
 * effects, and the leader regalia. Helpers join players, set religion and faith through commands
 * sent by host.local, give items, count inventory stacks and read effect levels. Each test builds
 * its own Host, places blocks and moves the clock with setTime, setDayTime or tick. It then checks
 * faith, quest state, effects, chat lines and advancements through TestSupport.
 */
package com.zenredex;

import static com.zenredex.TestSupport.data;
import static com.zenredex.TestSupport.done;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.zenredex.block.TempleBlock;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.quest.ModQuests;
import com.zenredex.quest.Quest;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/**
 * Gameplay jobs 4-12 (quests, altar, great altar, idol, church and shrine, temple aura, amulets,
 * relics, regalia) and the rules they rest on.
 */
class GameplayTest {
    /**
     * Shared spot where the altar-type tests place their block; players moved with setPos are
     * measured against it, for example dave at x 12 is 10 blocks away.
     */
    private static final BlockPos ALTAR = new BlockPos(2, 64, 0);

    /** Joins a player; an operator sets the faith unless null. */
    private static ServerPlayer believer(Host host, String name, String faith) {
        ServerPlayer p = host.join(name);
        // Sent by host.local rather than by the player, since a non-operator cannot run religion
        // set.
        if (faith != null) host.command(host.local, "religion set " + faith + " " + name);
        return p;
    }

    /** Joins a believer with that much faith, holding one of the mod's items. */
    private static ServerPlayer holder(Host host, String name, String faith, int amount, String item) {
        ServerPlayer p = believer(host, name, faith);
        // Faith is only set when a religion was given; with a null faith the player keeps the
        // default.
        if (faith != null) host.command(host.local, "religion faith set " + amount + " " + name);
        host.give(p, "religions:" + item, 1);
        return p;
    }

    private static int count(ServerPlayer p, String id) {
        // Adds up the counts of every stack in the player's main item list that holds the given
        // item, so split stacks are summed.
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == Host.item(id)).mapToInt(ItemStack::m_41613_).sum();
    }

    private static int amp(ServerPlayer p, MobEffect e) {
        var i = p.getActiveEffects().get(e);
        return i == null ? -1 : i.getAmplifier();
    }

    // ---- Job 4: quests, and the completion rules ----

    @Test
    void gatherQuestTakesItemsAndTheNextComesThreeDaysLater() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "pagan");
        IPlayerReligion d = data(alice);
        assertFalse(d.getActiveQuestId().isEmpty(), "choosing a faith assigns a first quest");
        d.setActiveQuestId("pagan_bones"); // GATHER 24 bones, 40 faith

        // 20 of the 24 bones only records progress; nothing is taken until the full amount is
        // held.
        host.give(alice, "minecraft:bone", 20);
        host.tick(1);
        assertEquals(20, d.getQuestProgress());
        assertEquals(20, count(alice, "minecraft:bone"), "nothing is taken before the amount is reached");

        // With 30 bones held, completion takes exactly 24 and leaves 6. It grants 40 faith, clears
        // the active quest and sets the next quest day to 0 + 3.
        host.give(alice, "minecraft:bone", 10);
        host.tick(1);
        assertEquals(6, count(alice, "minecraft:bone"));
        assertEquals(40, d.getFaith());
        assertEquals("", d.getActiveQuestId());
        assertEquals(List.of("pagan_bones"), d.getCompletedQuests());
        assertEquals(1, d.getQuestsCompleted());
        assertEquals(3, d.getNextQuestDay());
        assertTrue(alice.received.containsAll(List.of("Quest complete!", "+40 faith", "Your next quest comes in 3 days.")));
        assertTrue(done(alice, "pagan/first_quest"));

        // At day time 3*24000-2, one tick reaches 3*24000-1, still day 2, so nothing is assigned.
        // The next tick reaches day 3, and a new pagan quest arrives.
        host.level.setDayTime(3 * 24000L - 2);
        host.tick(1);
        assertEquals("", d.getActiveQuestId(), "no quest before day 3");
        // Clearing received first makes the new-quest announcement the first line.
        alice.received.clear();
        host.tick(1);
        String next = d.getActiveQuestId();
        assertNotEquals("", next);
        assertNotEquals("pagan_bones", next, "a completed quest is not picked again");
        assertEquals(Religion.PAGAN, ModQuests.byId(next).religion());
        assertEquals("A new quest has been given:", alice.received.get(0));
    }

    @Test
    void killCraftAndPrayQuestsAdvance() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "orthodox");
        IPlayerReligion d = data(alice);
        // Each row holds a quest id, a kill that must not count and a kill that must; the trailing
        // comments name what each quest matches.
        String[][] kills = {
            {"orthodox_smite", "minecraft:cow", "minecraft:zombie"},   // religions:undead
            {"pagan_hunt", "minecraft:zombie", "minecraft:cow"},       // religions:animals
            {"atheist_reason", "minecraft:pig", "minecraft:spider"},   // religions:monsters
            {"orthodox_purge", "minecraft:zombie", "minecraft:skeleton"}, // entity id
        };
        for (String[] k : kills) {
            d.setActiveQuestId(k[0]);
            d.setQuestProgress(0);
            // A 100-damage hit kills the target, so progress moves only for the matching kind.
            host.hurt(alice, host.target(alice, k[1]), 100);
            assertEquals(0, d.getQuestProgress(), k[0] + " ignores " + k[1]);
            host.hurt(alice, host.target(alice, k[2]), 100);
            assertEquals(1, d.getQuestProgress(), k[0] + " counts " + k[2]);
        }
        // The last row, orthodox_purge, needs 16 kills and reports 1 of 16 after its one counted
        // kill.
        assertEquals("Quest progress: 1 / 16", alice.received.get(alice.received.size() - 1));
        // Progress 15 makes the next skeleton the 16th, completing the quest for 40 faith.
        d.setQuestProgress(15);
        host.hurt(alice, host.target(alice, "minecraft:skeleton"), 100);
        assertEquals(40, d.getFaith());
        assertEquals("", d.getActiveQuestId());

        d.setActiveQuestId("pagan_idol"); // CRAFT 1 pagan idol, 30 faith, 8 bones
        // Crafting a different item leaves the craft quest active. The idol then completes it for
        // 30 faith, 40 to 70, and hands over the 8-bone reward.
        host.craft(alice, "religions:orthodox_cross", 1);
        assertEquals("pagan_idol", d.getActiveQuestId());
        host.craft(alice, "religions:pagan_idol", 1);
        assertEquals(70, d.getFaith());
        assertEquals(8, count(alice, "minecraft:bone"));

        d.setActiveQuestId("orthodox_humility"); // PRAY 4, 25 faith
        d.setQuestProgress(3);
        // Progress 3 plus this prayer reaches the 4 needed: 25 from the quest and 2 from the
        // prayer itself, 70 + 25 + 2 = 97.
        host.place("religions:altar", ALTAR);
        host.level.setTime(1000, 1000);
        host.use(alice, ALTAR);
        assertEquals(70 + 25 + 2, d.getFaith());
        // The completed list keeps completion order.
        assertEquals(List.of("orthodox_purge", "pagan_idol", "orthodox_humility"), d.getCompletedQuests());
    }

    @Test
    void completionOvershootsWithRosaryBonusAndDropsRewardWhenFull() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "catholic");
        IPlayerReligion d = data(alice);
        // Faith starts at 90, so the reward crosses 100, the Acolyte threshold, but stays below
        // 300, the Believer threshold.
        d.setFaith(90);
        var slots = alice.m_150109_().f_35974_;
        slots.set(0, new ItemStack(Host.item("religions:rosary")));
        // Every slot but the rosary's is filled with full stone stacks, leaving no room for the
        // item reward.
        for (int i = 1; i < slots.size(); i++) slots.set(i, new ItemStack(Host.item("minecraft:stone"), 64));

        d.setActiveQuestId("catholic_cross"); // CRAFT 1 cross, 30 faith, 4 gold ingots
        // The 30 faith reward gains 20% from the rosary: 30 + 6 = 36, so faith goes from 90 to
        // 126.
        host.craft(alice, "religions:catholic_cross", 3);
        assertEquals("", d.getActiveQuestId(), "a stack of 3 against an amount of 1 completes");
        assertEquals(90 + 36, d.getFaith(), "30 faith + 20% for the rosary");
        assertTrue(alice.received.contains("+36 faith"));
        // With the inventory full, the 4 gold ingots are dropped as a single stack.
        assertEquals(1, alice.dropped.size());
        assertEquals("4 minecraft:gold_ingot", alice.dropped.get(0).toString());
        assertTrue(done(alice, "catholic/first_quest"));
        assertTrue(done(alice, "rank/acolyte"));
        assertFalse(done(alice, "rank/believer"));
    }

    @Test
    void completedQuestsResetWhenThePoolIsDone() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "atheist");
        IPlayerReligion d = data(alice);
        List<Quest> pool = ModQuests.forReligion(Religion.ATHEIST);
        String last = pool.get(pool.size() - 1).id();
        d.setActiveQuestId("");
        // Every atheist quest but the last is marked done, so the next tick can only choose that
        // last one.
        for (Quest q : pool) if (!q.id().equals(last)) d.addCompletedQuest(q.id());
        host.tick(1);
        assertEquals(last, d.getActiveQuestId(), "the only quest left is picked");

        // Once the whole pool is done, the completed list is cleared and any quest may be picked
        // again.
        d.addCompletedQuest(last);
        d.setActiveQuestId("");
        host.tick(1);
        assertTrue(d.getCompletedQuests().isEmpty());
        assertNotEquals("", d.getActiveQuestId());
    }

    @Test
    void rankThresholdsAndHolyDays() {
        // Pairs of faith and expected tier: tiers begin at 100, 300, 600 and 1200. Negative faith
        // is tier 0, and anything from 1200 up stays tier 4.
        int[][] edges = {{-5, 0}, {99, 0}, {100, 1}, {299, 1}, {300, 2}, {599, 2}, {600, 3}, {1199, 3}, {1200, 4}, {5000, 4}};
        for (int[] e : edges) assertEquals(e[1], FaithRank.fromFaith(e[0]).getTier(), "faith " + e[0]);
        // faithToNext is the next tier's threshold: 100 from NOVICE, 1200 from DEVOUT, and -1 at
        // the top tier.
        assertEquals(100, FaithRank.NOVICE.faithToNext());
        assertEquals(1200, FaithRank.DEVOUT.faithToNext());
        assertEquals(-1, FaithRank.SAINT.faithToNext());

        // Days 8 and 16 are holy, while 0, 7, 9 and -8 are not, so zero and negative days are
        // excluded.
        assertFalse(Holidays.isHolyDay(0));
        assertFalse(Holidays.isHolyDay(7));
        assertTrue(Holidays.isHolyDay(8));
        assertFalse(Holidays.isHolyDay(9));
        assertTrue(Holidays.isHolyDay(16));
        assertFalse(Holidays.isHolyDay(-8));
    }

    // ---- Jobs 5-9: altar, great altar, idol, church and shrine, temple aura ----

    @Test
    void altarDailyPrayerHolyDaySaintAndRefusals() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "orthodox");
        ServerPlayer bob = host.join("bob");
        ServerPlayer carol = believer(host, "carol", "atheist");
        host.place("religions:altar", ALTAR);
        // setTime takes game time first and day time second; day time 1000 is on day 0, which is
        // not holy.
        host.level.setTime(1000, 1000);

        // The use returns CONSUME and grants the daily 2 faith.
        assertEquals(InteractionResult.CONSUME, host.use(alice, ALTAR));
        assertEquals(2, data(alice).getFaith());
        assertTrue(alice.received.contains("Your prayer is heard: +2 faith"));
        assertTrue(alice.m_21023_(MobEffects.f_19605_));

        // Rain starts, and the clock moves to holy day 8 at game time 2000, well past the
        // cooldown. The prayer counts double, 2 × 2 = 4, taking faith to 6.
        host.rain();
        host.level.setTime(2000, 8 * 24000L);
        host.use(alice, ALTAR);
        assertEquals(6, data(alice).getFaith());
        assertTrue(host.level.m_46471_(), "only a saint's prayer clears the rain");
        assertTrue(alice.received.contains("Holy day! Your prayer counts double: +4 faith"));
        assertTrue(done(alice, "deeds/holy_day"));

        // A player with no faith and an atheist are both refused, and the atheist gains nothing.
        assertEquals(InteractionResult.CONSUME, host.use(bob, ALTAR));
        assertTrue(bob.received.contains("Choose a faith before you pray."));
        host.use(carol, ALTAR);
        assertTrue(carol.received.contains("As an atheist, you have no one to pray to."));
        assertEquals(0, data(carol).getFaith());

        // 1200 faith makes alice a saint: her prayer on day 9 clears the rain and is announced to
        // other players, such as bob.
        host.command(alice, "religion faith set 1200");
        host.level.setTime(3000, 9 * 24000L);
        host.use(alice, ALTAR);
        assertFalse(host.level.m_46471_(), "a saint's prayer clears the rain");
        assertTrue(bob.received.contains("alice prayed, and the skies cleared!"));
        assertTrue(done(alice, "deeds/omen"));
    }

    @Test
    void altarOfferingsGiveFaithAndTakeTheItem() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "pagan");
        host.place("religions:altar", ALTAR);
        // Items paired by index with the faith each adds when offered.
        String[] items = {"gold_ingot", "emerald", "golden_apple", "bread", "bone"};
        int[] gains = {4, 6, 5, 2, 2};
        int faith = 0;
        for (int i = 0; i < items.length; i++) {
            host.give(alice, "minecraft:" + items[i], 1);
            // Game time steps by 100 per offering, which is enough for the altar cooldown to pass
            // each time.
            host.level.setTime(1000 + 100L * i, 1000);
            host.use(alice, ALTAR);
            faith += gains[i];
            assertEquals(faith, data(alice).getFaith(), items[i]);
            // The checked hand is empty afterwards, so each offered item is consumed.
            assertTrue(alice.m_21205_().isEmpty(), items[i] + " is taken");
        }
        assertTrue(alice.received.contains("Your offering is accepted: +2 faith"));
        assertTrue(done(alice, "deeds/offering"));
    }

    @Test
    void altarCooldownRunsOnGameTimeAndTheDailyRuleStillCountsPrayers() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "pagan");
        IPlayerReligion d = data(alice);
        d.setActiveQuestId("pagan_rite"); // PRAY 6
        host.place("religions:altar", ALTAR);
        host.level.setTime(1000, 1000);
        host.use(alice, ALTAR);
        assertEquals(2, d.getFaith());
        assertEquals(1, d.getQuestProgress());

        // Game time 1099 is only 99 ticks after the last use, so the altar ignores it even though
        // day time is on a new day; the cooldown follows game time.
        host.level.setTime(1099, 24000 + 1000);
        host.use(alice, ALTAR);
        assertEquals(2, d.getFaith(), "99 game ticks later, even on a new day, the altar still cools down");
        assertEquals(1, d.getQuestProgress());

        // At game time 1100 the cooldown has passed, but day time is back on day 0. The prayer
        // advances the quest while the daily faith is withheld.
        host.level.setTime(1100, 1000);
        host.use(alice, ALTAR);
        assertEquals(2, d.getFaith(), "a second prayer the same day gives no faith");
        assertEquals(2, d.getQuestProgress(), "but still counts for the PRAY quest");
        assertTrue(alice.received.contains("Your prayer is heard, but today's blessing is already given."));

        // An offering on day 1 gives the bone's 2 faith but does not count as a prayer.
        host.give(alice, "minecraft:bone", 1);
        host.level.setTime(1200, 24000);
        host.use(alice, ALTAR);
        assertEquals(4, d.getFaith());
        assertEquals(2, d.getQuestProgress(), "an offering is not a prayer");

        // A later prayer that day still gets the daily 2 faith and takes quest progress to 3.
        host.level.setTime(1300, 24000);
        host.use(alice, ALTAR);
        assertEquals(6, d.getFaith(), "the offering did not use up the new day's blessing");
        assertEquals(3, d.getQuestProgress());
    }

    @Test
    void greatAltarBlessesSameFaithPlayersNearby() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "catholic");
        ServerPlayer bob = believer(host, "bob", "catholic");
        ServerPlayer carol = believer(host, "carol", "orthodox");
        ServerPlayer dave = believer(host, "dave", "catholic");
        // dave stands 10 blocks along x from the altar at x 2, outside the blessing range.
        dave.setPos(12, 64, 0);
        host.place("religions:great_altar", ALTAR);
        host.level.setTime(1000, 1000);

        host.use(alice, ALTAR);
        // The user gets 5 faith and an effect at amplifier 1. Of the nearby players, only bob, a
        // catholic in range, is blessed; he gets an effect but no faith.
        assertEquals(5, data(alice).getFaith());
        assertEquals(1, amp(alice, MobEffects.f_19605_));
        assertTrue(alice.m_21023_(MobEffects.f_19617_));
        assertTrue(alice.received.containsAll(List.of("The great altar answers your prayer: +5 faith",
                "Your prayer also blessed 1 believers nearby.")));
        assertTrue(done(alice, "deeds/great_altar"));
        assertTrue(bob.received.contains("You share in a blessing from a great altar."));
        assertTrue(bob.m_21023_(MobEffects.f_19605_));
        assertEquals(0, data(bob).getFaith());
        assertFalse(carol.m_21023_(MobEffects.f_19605_), "an allied faith is not the same faith");
        assertFalse(dave.m_21023_(MobEffects.f_19605_), "too far");

        // Day 16 is holy and game time is 100 past the last use, so the doubled 10 faith takes
        // alice from 5 to 15.
        host.level.setTime(1100, 16 * 24000L);
        host.use(alice, ALTAR);
        assertEquals(15, data(alice).getFaith(), "doubled on a holy day");
    }

    @Test
    void idolRiteIsForPagansOnly() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "pagan");
        ServerPlayer bob = believer(host, "bob", "orthodox");
        data(alice).setActiveQuestId("pagan_rite");
        host.place("religions:idol", ALTAR);
        host.level.setTime(1000, 1000);

        host.use(alice, ALTAR);
        assertEquals(2, data(alice).getFaith());
        assertTrue(alice.m_21023_(MobEffects.f_19596_));
        assertTrue(alice.received.contains("The old gods accept your rite: +2 faith"));
        // A second rite the same day gives no faith but still counts for pagan_rite, giving
        // progress 2 after two rites.
        host.level.setTime(1100, 1000);
        host.use(alice, ALTAR);
        assertEquals(2, data(alice).getFaith());
        assertTrue(alice.received.contains("The gods have already heard you today."));
        assertEquals(2, data(alice).getQuestProgress(), "each rite counts as a prayer");

        // A non-pagan gets CONSUME and gains nothing.
        assertEquals(InteractionResult.CONSUME, host.use(bob, ALTAR));
        assertTrue(bob.received.contains("The idol is silent: only pagans may perform its rite."));
        assertEquals(0, data(bob).getFaith());
    }

    @Test
    void churchAndShrineBuildOnceAroundTheBlock() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "orthodox");
        BlockPos c = new BlockPos(10, 64, 10);
        host.place("religions:church", c);
        // Bedrock is placed inside the footprint beforehand to check that building leaves it in
        // place.
        host.level.m_7731_(c.m_7918_(-1, 0, -1), Blocks.BEDROCK.m_49966_(), 3);

        host.use(alice, c); // facing south: the door is at +z
        assertTrue(alice.received.contains("A church rises around the stone!"));
        assertTrue(host.level.m_8055_(c).m_61143_(TempleBlock.BUILT));
        assertTrue(host.level.m_8055_(c.m_7918_(1, 0, 0)).m_60713_(Blocks.f_50652_), "floor");
        assertTrue(host.level.m_8055_(c.m_7918_(-1, 0, -1)).m_60713_(Blocks.BEDROCK), "bedrock is kept");
        assertTrue(host.level.m_8055_(c.m_7918_(0, 5, 0)).m_60713_(Blocks.f_50223_), "roof");
        assertTrue(host.level.m_8055_(c.m_7918_(0, 10, 1)).m_60795_());
        assertTrue(host.level.m_8055_(c.m_7918_(1, 10, 0)).m_60713_(Blocks.f_50074_), "gold cross");
        assertTrue(host.level.m_8055_(c.m_7918_(0, 1, 1)).m_60795_(), "doorway");
        assertTrue(done(alice, "deeds/church"));

        // After a floor block is removed, using the built temple again only reports that it is
        // built and does not rebuild anything.
        host.level.m_7731_(c.m_7918_(1, 0, 0), Blocks.f_50016_.m_49966_(), 3);
        host.use(alice, c);
        assertTrue(alice.received.contains("This temple is already built."));
        assertTrue(host.level.m_8055_(c.m_7918_(1, 0, 0)).m_60795_(), "not rebuilt");

        BlockPos s = new BlockPos(40, 64, 40);
        host.place("religions:shrine", s);
        host.use(alice, s);
        assertTrue(alice.received.contains("A shrine rises around the stone!"));
        // Counts every block of that type in the whole level: a ring of 15 with a gap at z+2 for
        // the door, plus 2 on the ridge, 17 in all.
        long fences = host.level.getBlocks().values().stream().filter(b -> b.m_60713_(Blocks.f_50479_)).count();
        assertEquals(17, fences, "a ring of 15 open at the door, and 2 on the ridge");
        assertTrue(host.level.m_8055_(s.m_7918_(0, 1, 2)).m_60795_());
        assertTrue(host.level.m_8055_(s.m_7918_(0, 1, -2)).m_60713_(Blocks.f_50479_));
        assertTrue(done(alice, "deeds/shrine"));
    }

    @Test
    void templeAuraNearOwnTempleEveryHundredTicks() {
        Host host = new Host();
        ServerPlayer alice = believer(host, "alice", "catholic");
        ServerPlayer bob = believer(host, "bob", "pagan");
        ServerPlayer carol = believer(host, "carol", "pagan");
        ServerPlayer dave = believer(host, "dave", "orthodox");
        host.place("religions:church", new BlockPos(3, 64, 0));
        host.place("religions:shrine", new BlockPos(46, 64, 0));
        // carol is 6 blocks from the shrine at x 46, which is within range. dave is 7 blocks from
        // the church at x 3, which is out of range.
        carol.setPos(40, 64, 0);
        dave.setPos(10, 64, 0);

        // The aura applies every 100 ticks: nothing after 99 ticks, effects on tick 100.
        host.tick(99);
        assertFalse(alice.m_21023_(MobEffects.f_19606_));
        host.tick(1);
        assertEquals(1, amp(alice, MobEffects.f_19606_));
        assertTrue(alice.m_21023_(MobEffects.f_19605_) && alice.m_21023_(MobEffects.f_19607_) && alice.m_21023_(MobEffects.f_19617_));
        // bob stands by the church but is pagan, so a temple only serves its own faith.
        assertTrue(bob.getActiveEffects().isEmpty(), "a pagan gets nothing at a church");
        assertTrue(dave.getActiveEffects().isEmpty(), "7 blocks from the church is too far");
        assertEquals(1, amp(carol, MobEffects.f_19596_));
        assertEquals(1, amp(carol, MobEffects.f_19598_));
        assertTrue(carol.m_21023_(MobEffects.f_19605_) && carol.m_21023_(MobEffects.f_19603_));
    }

    // ---- Jobs 10-12: amulets, relics, regalia ----

    @Test
    void amuletsGiveEffectsByFaithAndRank() {
        Host host = new Host();
        // Faith values sit on both sides of rank thresholds: 299 against 300 for Believer and 599
        // against 600 for Devout. dave holds another faith's amulet.
        ServerPlayer alice = holder(host, "alice", "orthodox", 300, "orthodox_cross");
        ServerPlayer bob = holder(host, "bob", "catholic", 600, "catholic_cross");
        ServerPlayer carol = holder(host, "carol", "pagan", 599, "pagan_idol");
        ServerPlayer dave = holder(host, "dave", "orthodox", 0, "catholic_cross");
        ServerPlayer erin = holder(host, "erin", "orthodox", 299, "orthodox_cross");
        // Health 7 puts alice and erin below 40% health, so only their rank decides whether they
        // regenerate.
        alice.setHealth(7);
        erin.setHealth(7);

        // Amulets act only when game time is a multiple of 20: nothing at 19, effects at 20.
        host.tick(19);
        assertTrue(alice.getActiveEffects().isEmpty(), "only on game times that are multiples of 20");
        host.tick(1);
        assertTrue(alice.m_21023_(MobEffects.f_19606_));
        assertTrue(alice.m_21023_(MobEffects.f_19605_), "a believer below 40% health regenerates");
        assertTrue(erin.m_21023_(MobEffects.f_19606_));
        assertFalse(erin.m_21023_(MobEffects.f_19605_), "not below believer");
        assertTrue(bob.m_21023_(MobEffects.f_19607_));
        assertTrue(bob.m_21023_(MobEffects.f_19600_), "strength when devout");
        assertTrue(carol.m_21023_(MobEffects.f_19611_));
        assertTrue(carol.m_21023_(MobEffects.f_19596_), "speed on solid ground");
        assertFalse(carol.m_21023_(MobEffects.f_19605_), "regeneration from devout on");
        assertTrue(dave.getActiveEffects().isEmpty(), "another faith's amulet does nothing");
        // After 240 more ticks, the effect given at tick 20 has raised alice's health above 7.
        host.tick(240);
        assertTrue(alice.m_21223_() > 7, "the regeneration heals");
    }

    @Test
    void secondaryAmuletsAndTheLadankasFaithNearAnAltar() {
        Host host = new Host();
        ServerPlayer alice = holder(host, "alice", "orthodox", 0, "ladanka");
        ServerPlayer bob = holder(host, "bob", "catholic", 0, "rosary");
        ServerPlayer carol = holder(host, "carol", "pagan", 0, "rune_stone");
        ServerPlayer dave = holder(host, "dave", "orthodox", 0, "ladanka");
        ServerPlayer erin = holder(host, "erin", "catholic", 0, "rosary");
        host.place("religions:altar", new BlockPos(3, 64, 0));
        // carol stands at y 30 with stone placed above her at y 35, which counts as underground
        // for the rune stone.
        carol.setPos(40, 30, 0);
        host.level.m_7731_(new BlockPos(40, 35, 0), Blocks.STONE.m_49966_(), 3);
        // dave and erin stand at x 20, 17 blocks from the altar at x 3, so they are out of its
        // 3-block reach.
        dave.setPos(20, 64, 0);
        erin.setPos(20, 64, 0);

        // The ladanka adds faith every 200 ticks: none after 199, +1 on tick 200, and only for a
        // holder near an altar.
        host.tick(199);
        assertEquals(0, data(alice).getFaith());
        host.tick(1);
        assertEquals(1, data(alice).getFaith(), "+1 faith near an altar every 200 ticks");
        assertEquals(0, data(dave).getFaith(), "no altar within 3 blocks");
        assertFalse(alice.m_21023_(MobEffects.f_19605_), "regeneration only from devout on");
        assertTrue(bob.m_21023_(MobEffects.f_19621_));
        assertTrue(bob.m_21023_(MobEffects.f_19600_), "strength near an altar");
        // erin holds the same rosary as bob but gets only the base effect, since she is not near
        // the altar.
        assertTrue(erin.m_21023_(MobEffects.f_19621_));
        assertFalse(erin.m_21023_(MobEffects.f_19600_));
        assertTrue(carol.m_21023_(MobEffects.f_19598_));
        assertTrue(carol.m_21023_(MobEffects.f_19611_), "night vision underground");
    }

    @Test
    void relicsNeedDevoutTheirFaithAndCoolDown() {
        Host host = new Host();
        ServerPlayer alice = holder(host, "alice", "orthodox", 599, "orthodox_relic");
        // 599 faith is one short of Devout at 600, so the use returns FAIL and gives no effects.
        assertEquals(InteractionResult.FAIL, host.useItem(alice));
        assertTrue(alice.received.contains("You must be Devout or higher to use a relic."));
        assertTrue(alice.getActiveEffects().isEmpty());

        host.command(alice, "religion faith set 600");
        assertEquals(InteractionResult.SUCCESS, host.useItem(alice));
        assertEquals(1, amp(alice, MobEffects.f_19605_));
        assertTrue(alice.m_21023_(MobEffects.f_19606_) && alice.m_21023_(MobEffects.f_19617_) && alice.m_21023_(MobEffects.f_19612_));
        assertTrue(alice.received.contains("The saints of the East shield you!"));
        assertTrue(done(alice, "deeds/relic"));
        // An immediate second use returns PASS while the relic cools down.
        assertEquals(InteractionResult.PASS, host.useItem(alice), "cooling down");

        var inv = alice.m_150109_();
        // Slot 1 holds the holy relic, whose cooldown is tracked apart from the orthodox relic's.
        inv.selected = 1;
        host.give(alice, "religions:holy_relic", 1);
        assertEquals(InteractionResult.SUCCESS, host.useItem(alice));
        assertEquals(2, amp(alice, MobEffects.f_19617_));
        assertTrue(alice.m_21023_(MobEffects.f_19600_));
        host.tick(5999);
        assertEquals(InteractionResult.PASS, host.useItem(alice), "the holy relic cools down for 6000 ticks");
        host.tick(1);
        assertEquals(InteractionResult.SUCCESS, host.useItem(alice));
        inv.selected = 0;
        // Back on slot 0, 5999 + 1 + 1199 = 7199 ticks have passed since the orthodox relic's use,
        // so it still returns PASS; one more tick reaches 7200.
        host.tick(1199);
        assertEquals(InteractionResult.PASS, host.useItem(alice), "a faith relic cools down for 7200 ticks");
        host.tick(1);
        assertEquals(InteractionResult.SUCCESS, host.useItem(alice));

        // bob is devout but catholic, so the orthodox relic fails. carol has no faith, and dave at
        // 500 is below Devout.
        ServerPlayer bob = holder(host, "bob", "catholic", 600, "orthodox_relic");
        assertEquals(InteractionResult.FAIL, host.useItem(bob));
        assertTrue(bob.received.contains("Only followers of Orthodoxy can use this relic."));
        ServerPlayer carol = holder(host, "carol", null, 0, "holy_relic");
        assertEquals(InteractionResult.FAIL, host.useItem(carol));
        assertTrue(carol.received.contains("You have no faith to draw on."));
        ServerPlayer dave = holder(host, "dave", "pagan", 500, "holy_relic");
        assertEquals(InteractionResult.FAIL, host.useItem(dave));
        assertTrue(dave.received.contains("You must be Devout or higher to use a relic."));

        // Each remaining faith relic works for a devout follower and gives the effect paired by
        // index in marks.
        String[] faiths = {"catholic", "pagan", "atheist"};
        MobEffect[] marks = {MobEffects.f_19607_, MobEffects.f_19603_, MobEffects.f_19611_};
        for (int i = 0; i < faiths.length; i++) {
            ServerPlayer p = holder(host, "relic" + i, faiths[i], 600, faiths[i] + "_relic");
            assertEquals(InteractionResult.SUCCESS, host.useItem(p), faiths[i]);
            assertTrue(p.m_21023_(marks[i]), faiths[i]);
        }
    }

    @Test
    void regaliaBlessesOnlyTheLeaderOfTheHoldersFaith() {
        Host host = new Host();
        ServerPlayer alice = holder(host, "alice", "pagan", 0, "leader_regalia");
        ServerPlayer bob = holder(host, "bob", "pagan", 0, "leader_regalia");
        // Once alice is pagan leader, the next 20-tick pass blesses her. bob, with the same faith
        // and item, gets nothing.
        host.command(alice, "religion setleader pagan alice");
        host.tick(20);
        assertTrue(alice.m_21023_(MobEffects.f_19605_) && alice.m_21023_(MobEffects.f_19606_) && alice.m_21023_(MobEffects.f_19600_));
        assertTrue(bob.getActiveEffects().isEmpty(), "not the leader");
    }
}
