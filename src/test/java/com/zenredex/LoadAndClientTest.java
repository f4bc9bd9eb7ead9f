/*
 * Drives a full mod load and the client screens through the Host test harness. Each test builds a
 * fresh Host, joins players, issues commands, presses keys or sends packets, then reads the one
 * Minecraft client's open screen, drawn text and widget labels. The helpers tr, drawn, labels and
 * click all act on whatever screen is open when they are called, so each result depends on the
 * command, key press or screen switch just before it. ClientReligionData and ClientGlobalData are
 * static client mirrors; some tests clear or overwrite them first. The last test renders every
 * screen in many states and fails if any drawn string still looks like a translation key.
 */
package com.zenredex;

import static com.zenredex.TestSupport.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.client.ClientGlobalData;
import com.zenredex.client.ClientModSetup;
import com.zenredex.client.ClientReligionData;
import com.zenredex.client.MainMenuScreen;
import com.zenredex.client.QuestLogScreen;
import com.zenredex.client.ReligionSelectScreen;
import com.zenredex.network.ModMessages;
import com.zenredex.network.SelectReligionC2SPacket;
import com.zenredex.network.SyncReligionS2CPacket;
import com.zenredex.network.SyncStateS2CPacket;
import com.zenredex.politics.ReligionPolitics;
import com.zenredex.quest.ModQuests;
import com.zenredex.quest.Quest;
import com.zenredex.registry.ModItems;
import com.zenredex.world.ReligionSavedData;

import host.Host;

import listener.ListenerMod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Jobs 1, 2, 3, 25, 26, 30 and the translation of every screen. */
class LoadAndClientTest {

    /**
     * Held once for the class; every helper below reads the open screen from this same instance.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Resolves a translation key with its arguments to the text the game shows, so assertions
     * compare against translated strings rather than fixed English.
     */
    private static String tr(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    /**
     * Renders the open screen again and returns every string drawn in that frame, so calling it
     * after a click or a sync shows the updated screen.
     */
    private static List<String> drawn() {
        return MC.renderScreen().getDrawnText();
    }

    /**
     * Current labels of the open screen's child widgets, in order; used both to find buttons and
     * as failure messages.
     */
    private static List<String> labels() {
        return MC.f_91080_.children().stream().map(w -> w.getMessage().getString()).toList();
    }

    /** Clicks the centre of the open screen's widget with this label. */
    private static boolean click(String label) {
        // When no widget has the label, the failure lists every label on screen; if two widgets
        // share a label, the first one is clicked.
        AbstractWidget w = MC.f_91080_.children().stream()
                .filter(b -> b.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + label + " in " + labels()));
        // Returns the screen's click result; the tests use false to tell an inactive button from
        // one that acted.
        return MC.f_91080_.m_6375_(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
    }

    @Test
    void loadRegistersBlocksItemsTabCapabilityChannelCommandsAndKey() {
        // Building the Host loads the mods, and the registry checks below read what that load
        // registered.
        Host host = new Host();
        // Comparing as sets checks that exactly these two mod classes are loaded, whatever their
        // load order.
        assertEquals(Set.of(ListenerMod.class, ReligionsMod.class), // the test classes hold a second mod
                Host.mods().stream().map(Object::getClass).collect(Collectors.toSet()));
        // The block name doubles as the failure message, so a missing block is named.
        for (String b : List.of("altar", "idol", "great_altar", "church", "shrine")) {
            assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("religions", b)), b);
        }
        // Keeps only items whose registry key has the religions namespace, which leaves out
        // anything the other loaded mod registers.
        Set<Item> items = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("religions")).collect(Collectors.toSet());
        assertEquals(17, items.size());
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("religions", "religions_tab"));
        List<ItemStack> shown = tab.getDisplayItems();
        // Seventeen shown stacks, together with set equality against the 17 registered items,
        // means each item appears in the tab exactly once.
        assertEquals(17, shown.size());
        assertEquals(items, shown.stream().map(ItemStack::m_41720_).collect(Collectors.toSet()));
        assertEquals("Religions", tab.getDisplayName().getString());
        assertSame(ModItems.ORTHODOX_CROSS.get(), tab.getIconItem().m_41720_());
        assertTrue(PlayerReligionProvider.PLAYER_RELIGION.isRegistered());
        // The quest log key must be registered with the host and bound to K by default.
        assertTrue(Host.KEYS.contains(ClientModSetup.OPEN_QUEST_LOG));
        assertEquals('K', ClientModSetup.OPEN_QUEST_LOG.getKeyCode());

        // A freshly joined player must already carry religion data.
        ServerPlayer alice = host.join("alice");
        assertNotNull(data(alice));
        host.command(alice, "religion info");
        // A new player has chosen nothing, so the last chat line must be the info line for NONE.
        assertEquals(tr("religion.cmd.info.religion", Religion.NONE.getDisplayName()), alice.received.get(alice.received.size() - 1));
        host.command(alice, "menu"); // command, then two packets through the channel
        // The command and both packets have been handled by the time the command returns, so the
        // main menu is already open.
        assertInstanceOf(MainMenuScreen.class, MC.f_91080_);
    }

    @Test
    void firstJoinOpensChoiceScreenAndAChosenPlayerGetsAFullSyncOnLogin() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        // A player who has never chosen is sent straight to the choice screen.
        assertInstanceOf(ReligionSelectScreen.class, MC.f_91080_);
        // The choice screen has exactly one widget, and its flag reads false; the choice test
        // below shows the confirm button refusing clicks until a card is picked.
        assertEquals(List.of(false), MC.f_91080_.children().stream().map(w -> w.f_93623_).toList());

        host.command(alice, "religion set atheist");
        host.command(alice, "religion faith set 40");
        // Progress is set directly on the server data, so only the login sync can carry the value
        // 2 to the client.
        data(alice).setQuestProgress(2);
        // After the restart alice has chosen, so she gets no choice screen and receives a full
        // sync instead.
        host.restart();
        alice = host.player("alice");
        IPlayerReligion d = data(alice);
        assertNull(MC.f_91080_);
        assertEquals(Religion.ATHEIST, ClientReligionData.religion);
        assertEquals(40, ClientReligionData.faith);
        assertEquals(d.getActiveQuestId(), ClientReligionData.activeQuestId);
        // Stops the id comparison above from passing with both sides empty.
        assertFalse(d.getActiveQuestId().isEmpty());
        assertEquals(2, ClientReligionData.questProgress);
        assertEquals(d.getNextQuestDay(), ClientReligionData.nextQuestDay);
    }

    @Test
    void chooseAFaithOnTheCardsThenConfirm() {
        // Clears the static mirror so the client assertions below can only pass through this
        // test's own sync.
        ClientReligionData.clear();
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        IPlayerReligion d = data(alice);
        ReligionSavedData saved = ReligionSavedData.get(host.server);

        // A choice naming an unknown faith is ignored: nothing is chosen, the religion stays NONE,
        // and no member is counted under either id.
        ModMessages.sendToServer(new SelectReligionC2SPacket("jedi"));
        assertFalse(d.hasChosen());
        assertEquals(Religion.NONE, d.getReligion());
        assertEquals(0, saved.memberCount("jedi") + saved.memberCount("none"));

        Screen screen = MC.f_91080_;
        assertFalse(click(tr("religion.screen.confirm"))); // inactive: nothing selected yet
        assertSame(screen, MC.f_91080_);
        assertTrue(screen.m_6375_(159, 161, 0)); // the Pagan card, bottom left
        // Once a card is selected, the confirm click acts and closes the screen.
        assertTrue(click(tr("religion.screen.confirm")));
        assertNull(MC.f_91080_);

        assertTrue(d.hasChosen());
        assertEquals(Religion.PAGAN, d.getReligion());
        // The quest assigned on choosing must belong to the chosen faith.
        Quest q = ModQuests.byId(d.getActiveQuestId());
        assertEquals(Religion.PAGAN, q.religion());
        assertEquals(Set.of(alice.m_20148_()), saved.members.get("pagan"));
        // Both the root and the pagan convert advancements must be complete; the id doubles as the
        // failure message.
        for (String a : List.of("root", "pagan/convert")) {
            var adv = host.server.m_129889_().m_136041_(new ResourceLocation("religions", a));
            assertTrue(alice.m_8960_().m_135996_(adv).m_8193_(), a);
        }
        assertTrue(alice.received.contains(tr("religion.msg.chosen", Religion.PAGAN.getDisplayName())));
        assertEquals(Religion.PAGAN, ClientReligionData.religion);
        assertEquals(q.id(), ClientReligionData.activeQuestId);

        // A second choice after one has been made changes nothing, on the server or in the client
        // mirror.
        ModMessages.sendToServer(new SelectReligionC2SPacket("catholic"));
        assertEquals(Religion.PAGAN, d.getReligion());
        assertEquals(q.id(), d.getActiveQuestId());
        assertEquals(0, saved.memberCount("catholic"));
        assertEquals(Religion.PAGAN, ClientReligionData.religion);
    }

    @Test
    void menuShowsFaithLeadersAndWarsAndRebuildsOnSync() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        host.command(alice, "religion set orthodox");
        Quest q = ModQuests.byId(data(alice).getActiveQuestId());
        data(alice).setQuestProgress(1);
        host.command(alice, "religion faith set 120");
        host.command(alice, "menu");
        Screen menu = MC.f_91080_;
        assertInstanceOf(MainMenuScreen.class, menu);
        // Expects the faith name, the rank for 120 faith followed by two spaces and the bracketed
        // number, and the quest title after "» " with progress shown as "1 / amount".
        List<String> text = drawn();
        assertTrue(text.contains(tr("religion.religions.orthodox")), text::toString);
        assertTrue(text.contains(tr("religion.rank.orthodox.acolyte") + "  (120)"), text::toString);
        assertTrue(text.contains("» " + q.getTitle().getString()), text::toString);
        assertTrue(text.contains("1 / " + q.amount()), text::toString);

        // Declare labels for the three other faiths; index 1 is the pagans.
        List<String> declares = new ArrayList<>();
        for (Religion r : List.of(Religion.CATHOLIC, Religion.PAGAN, Religion.ATHEIST)) {
            declares.add(tr("religion.menu.declare", r.getDisplayName()));
        }
        assertTrue(click(tr("religion.menu.tab.wars")));
        assertTrue(drawn().contains(tr("religion.menu.no_wars")));
        assertTrue(labels().stream().noneMatch(declares::contains), labels()::toString); // not a leader

        // Making alice leader syncs the client, which rebuilds the same open menu in place so that
        // it now offers every declare button.
        host.command(alice, "religion setleader orthodox alice");
        assertSame(menu, MC.f_91080_);
        assertTrue(labels().containsAll(declares), labels()::toString);

        assertTrue(click(declares.get(1))); // war on the pagans, sent as MenuActionC2SPacket
        assertTrue(ReligionSavedData.get(host.server).isAtWar("orthodox", "pagan"));
        // Once the war starts, its declare button disappears, the other two remain, and end-war
        // and surrender buttons appear.
        List<String> now = labels();
        assertFalse(now.contains(declares.get(1)), now::toString);
        assertTrue(now.containsAll(List.of(declares.get(0), declares.get(2),
                tr("religion.menu.end_war", Religion.PAGAN.getDisplayName()), tr("religion.menu.surrender"))), now::toString);
        // The active war is drawn as a line starting with the orthodox war label and a colon.
        assertTrue(drawn().stream().anyMatch(s -> s.startsWith(tr("religion.war.orthodox") + ": ")));

        assertTrue(click(tr("religion.menu.tab.leaders")));
        text = drawn();
        assertTrue(text.contains("alice"), text::toString);
        assertTrue(text.contains(tr("religion.menu.vote_closed")), text::toString);
        host.tick(40); // the world's start is seen: first election on day 5
        // Advances both clock values by 120000 ticks, which is five 24000-tick days, so the next
        // ticks pass the first election day, open the vote and sync it.
        host.level.setTime(host.level.m_46467_() + 120000, host.level.m_46468_() + 120000);
        host.tick(40);
        assertTrue(ClientGlobalData.voteActive);
        assertTrue(drawn().contains(tr("religion.menu.vote_open")));
        var shot = MC.renderScreen().getImage();
        boolean noticeShows = false; // in its own green, not drawn over by a vote button
        // Checks every pixel of a rendered frame for the exact notice colour; one hit is enough to
        // pass.
        for (int x = 0; x < shot.getWidth(); x++) for (int y = 0; y < shot.getHeight(); y++) noticeShows |= shot.getRGB(x, y) == 0xFF7FCF7F;
        assertTrue(noticeShows);
        assertTrue(click(tr("religion.menu.vote_for", "alice")));
        // The vote is stored keyed by the voter's id with the candidate's id as its value, both
        // alice here.
        assertEquals(alice.m_20148_(), ReligionSavedData.get(host.server).votes.get(alice.m_20148_()));
    }

    @Test
    void keyKOpensTheQuestLogWithFaithRankQuestAndProgress() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        host.command(alice, "religion set catholic");
        IPlayerReligion d = data(alice);
        Quest q = ModQuests.forReligion(Religion.CATHOLIC).get(0);
        d.setActiveQuestId(q.id());
        // Progress is set one short of the quest amount, so the log must show "amount-1 / amount".
        d.setQuestProgress(q.amount() - 1);
        host.command(alice, "religion faith set 310");
        // Closes the open screen so that the K press reaches the key binding; with a screen open,
        // the key goes to that screen instead.
        MC.m_91152_(null);
        host.key('K');
        assertInstanceOf(QuestLogScreen.class, MC.f_91080_);
        List<String> text = drawn();
        // At 310 faith, expects the believer rank and faith progress shown as 310 of 600.
        for (String s : List.of(tr("religion.religions.catholic"), tr("religion.rank.catholic.believer"),
                tr("religion.questlog.faith_progress", 310, 600), "» " + q.getTitle().getString(),
                (q.amount() - 1) + " / " + q.amount())) {
            assertTrue(text.contains(s), () -> s + " not in " + text);
        }
    }

    @Test
    void clientMirrorsTakeEachFieldAndAreClearedOnLogout() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        ServerPlayer bob = host.join("bob");
        // Cleared after both joins, so the syncs sent on joining cannot satisfy the checks below.
        ClientReligionData.clear();
        ModMessages.sendToPlayer(new SyncReligionS2CPacket("pagan", 7, "x", 1, 1, 1), bob); // not ours
        assertEquals(Religion.NONE, ClientReligionData.religion);
        // The six packet values land in the religion, faith, quest id, progress, completed count
        // and next quest day fields, in that order.
        ModMessages.sendToPlayer(new SyncReligionS2CPacket("orthodox", 650, "orthodox_candles", 5, 3, 9), alice);
        assertEquals(Religion.ORTHODOX, ClientReligionData.religion);
        assertEquals(650, ClientReligionData.faith);
        assertEquals("orthodox_candles", ClientReligionData.activeQuestId);
        assertEquals(5, ClientReligionData.questProgress);
        assertEquals(3, ClientReligionData.questsCompleted);
        assertEquals(9, ClientReligionData.nextQuestDay);

        UUID id = UUID.randomUUID();
        // A state packet with one leader, one war, an open vote ending at 777, and one candidate;
        // each field must reach ClientGlobalData unchanged.
        ModMessages.sendToPlayer(new SyncStateS2CPacket(List.of(new SyncStateS2CPacket.LeaderEntry("pagan", "zed")),
                List.of(new SyncStateS2CPacket.WarEntry("catholic", "orthodox", 4, 2, true)), true, 777L,
                "catholic", true, List.of(new SyncStateS2CPacket.Candidate(id, "zed"))), alice);
        assertEquals(List.of(new SyncStateS2CPacket.LeaderEntry("pagan", "zed")), ClientGlobalData.leaders);
        assertEquals(List.of(new SyncStateS2CPacket.WarEntry("catholic", "orthodox", 4, 2, true)), ClientGlobalData.wars);
        assertTrue(ClientGlobalData.voteActive);
        assertEquals(777L, ClientGlobalData.voteEndTime);
        assertEquals("catholic", ClientGlobalData.myReligion);
        assertTrue(ClientGlobalData.amILeader);
        assertEquals(List.of(new SyncStateS2CPacket.Candidate(id, "zed")), ClientGlobalData.candidates);

        // alice never chose: after a restart the server sends no sync, so the log must not show the old cache
        host.restart();
        // Alice never chose, so the restart shows the choice screen again.
        assertInstanceOf(ReligionSelectScreen.class, MC.f_91080_);
        host.key('K'); // goes to the open screen
        assertInstanceOf(ReligionSelectScreen.class, MC.f_91080_);
        MC.m_91152_(null);
        host.key('K');
        List<String> text = drawn();
        // The log must show NONE, no quest and 0 completed, with no trace of the orthodox values
        // synced before the restart.
        assertTrue(text.contains(tr("religion.religions.none")), text::toString);
        assertTrue(text.contains(tr("religion.questlog.no_quest")), text::toString);
        assertTrue(text.contains(tr("religion.questlog.completed", 0)), text::toString);
        assertFalse(text.stream().anyMatch(s -> s.contains(tr("religion.religions.orthodox"))), text::toString);
    }

    @Test
    void noScreenDrawsARawTranslationKey() {
        Host host = new Host();
        host.join("alice");
        Set<String> text = new HashSet<>();
        // Opens the choice screen directly so its text can be collected without the join flow.
        MC.m_91152_(new ReligionSelectScreen());
        text.addAll(drawn());
        // Clicks four points in two columns and two rows, (159, 161) being the Pagan card as the
        // choice test shows, and collects the text drawn after each selection.
        for (int[] c : new int[][] {{159, 97}, {321, 97}, {159, 161}, {321, 161}}) {
            MC.f_91080_.m_6375_(c[0], c[1], 0);
            text.addAll(drawn());
        }
        // Renders the quest log for every religion at the exact faith each rank requires, with no
        // active quest.
        for (Religion r : Religion.values()) {
            for (FaithRank rank : FaithRank.values()) {
                ClientReligionData.religion = r;
                ClientReligionData.faith = rank.getRequiredFaith();
                ClientReligionData.activeQuestId = "";
                ClientReligionData.nextQuestDay = 5;
                MC.m_91152_(new QuestLogScreen());
                text.addAll(drawn());
            }
        }
        // Renders the quest log once for each quest of each faith, so every quest title and
        // description is drawn.
        for (Religion r : ReligionPolitics.FAITHS) {
            for (Quest q : ModQuests.forReligion(r)) {
                ClientReligionData.religion = r;
                ClientReligionData.activeQuestId = q.id();
                MC.m_91152_(new QuestLogScreen());
                text.addAll(drawn());
            }
        }
        // Two menu states are covered: one empty, and one with a leader, two wars of different
        // flags, an open vote and a candidate.
        List<SyncStateS2CPacket> states = List.of(
                new SyncStateS2CPacket(List.of(), List.of(), false, 0, "none", false, List.of()),
                new SyncStateS2CPacket(List.of(new SyncStateS2CPacket.LeaderEntry("orthodox", "alice")),
                        List.of(new SyncStateS2CPacket.WarEntry("orthodox", "catholic", 1, 0, true),
                                new SyncStateS2CPacket.WarEntry("pagan", "orthodox", 0, 2, false)),
                        true, 5, "orthodox", true, List.of(new SyncStateS2CPacket.Candidate(UUID.randomUUID(), "alice"))));
        for (SyncStateS2CPacket s : states) {
            ClientGlobalData.accept(s);
            ClientReligionData.religion = Religion.byId(s.myReligion);
            // Only the full state gives the client an active quest, so the menu is drawn both with
            // and without one.
            ClientReligionData.activeQuestId = s.amILeader ? "orthodox_candles" : "";
            MC.m_91152_(new MainMenuScreen());
            text.addAll(drawn());
            // Visits every menu tab in both states so each tab's text is collected.
            for (String tab : List.of("leaders", "wars", "help")) {
                assertTrue(click(tr("religion.menu.tab." + tab)));
                text.addAll(drawn());
            }
        }
        // Flags any string holding a prefix, a dot and then lowercase letters or underscores, such
        // as "religion.menu_x". "(?s)" lets the match run across line breaks, and the pattern is
        // case-sensitive, so "Religion." does not match.
        List<String> raw = text.stream().filter(s -> s.matches("(?s).*\\b(religion|gui|key|itemGroup)\\.[a-z_]+.*")).toList();
        // Comparing against an empty list prints the offending strings on failure.
        assertEquals(List.of(), raw);
    }
}
