/*
 * Tests the public religion API and the advancements on an in-process Host server. The first test
 * subscribes to HolyWarDeclaredEvent on the Forge bus and drives religion state through chat
 * commands. It then checks the leader, member and war queries, that returned collections reject
 * changes, and that a member set reflects later changes. The second test fires every
 * ModAdvancements hook for every religion and rank, then resolves each expected advancement id and
 * checks that it exists, is granted, has a title and was announced exactly once.
 */
package com.zenredex;

import static org.junit.jupiter.api.Assertions.*;

import com.zenredex.advancement.ModAdvancements;
import com.zenredex.api.HolyWarDeclaredEvent;
import com.zenredex.api.ReligionsAPI;

import host.Host;

import listener.ListenerMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;

/** Jobs 28 (API for other mods) and 29 (advancements). */
class ApiAndAdvancementTest {

    @Test
    void apiReadsPoliticsAndHolyWarEventIsPosted() {
        List<HolyWarDeclaredEvent> events = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(HolyWarDeclaredEvent.class, events::add);
        Host host = new Host();
        // Records ListenerMod.HEARD's size first, so the subList check later sees only lines added
        // by this test, even if earlier tests in the same JVM added some.
        int heard = ListenerMod.HEARD.size();
        MinecraftServer server = host.server;
        ServerPlayer alice = host.join("alice");
        ServerPlayer bob = host.join("bob");
        // Before any command, an unknown leader is null and a faith with no members gives an empty
        // set rather than null.
        assertNull(ReligionsAPI.getLeader(server, "orthodox"));
        assertEquals(Set.of(), ReligionsAPI.getMembers(server, "catholic"));
        host.command(alice, "religion set orthodox");
        // The trailing player name makes the command act on bob instead of on the sender.
        host.command(alice, "religion set catholic bob");
        host.command(alice, "religion setleader orthodox alice");
        host.command(alice, "religion war catholic");

        // Exactly one event must be posted for the single war command.
        assertEquals(1, events.size());
        HolyWarDeclaredEvent e = events.get(0);
        // All three fields are compared in one list: orthodox attacks, catholic defends, and this
        // pair counts as heresy.
        assertEquals(List.of("orthodox", "catholic", true), List.of(e.getAttackerReligion(), e.getDefenderReligion(), e.isHeresy()));
        // The war name must be the translated text of the attacker's key; the next check rules out
        // an untranslated raw key.
        assertEquals(Component.m_237115_("religion.war.orthodox").getString(), e.getWarName());
        assertNotEquals("religion.war.orthodox", e.getWarName());
        // Only one new HEARD line may appear, naming the declaring player and the war name.
        assertEquals(List.of("alice declared " + e.getWarName()), ListenerMod.HEARD.subList(heard, ListenerMod.HEARD.size()));

        assertEquals(alice.m_20148_(), ReligionsAPI.getLeader(server, "orthodox"));
        // Only orthodox was given a leader, so catholic's is null and getAllLeaders holds a single
        // entry.
        assertNull(ReligionsAPI.getLeader(server, "catholic"));
        assertEquals("alice", ReligionsAPI.getLeaderName(server, "orthodox"));
        assertEquals(Map.of("orthodox", "alice"), ReligionsAPI.getAllLeaders(server));
        // isAtWar is checked in both argument orders, so the relation is symmetric; a pair that
        // never fought gives false.
        assertTrue(ReligionsAPI.isAtWar(server, "catholic", "orthodox"));
        assertTrue(ReligionsAPI.isAtWar(server, "orthodox", "catholic"));
        assertFalse(ReligionsAPI.isAtWar(server, "orthodox", "pagan"));
        Set<java.util.UUID> catholics = ReligionsAPI.getMembers(server, "catholic");
        assertEquals(Set.of(bob.m_20148_()), catholics);
        // Both the member set and the leader map reject modification.
        assertThrows(UnsupportedOperationException.class, () -> catholics.add(alice.m_20148_()));
        assertThrows(UnsupportedOperationException.class, () -> ReligionsAPI.getAllLeaders(server).clear());
        host.command(alice, "religion set catholic"); // alice joins bob's faith: the view is live
        // The same set object taken before the command now also contains alice.
        assertEquals(Set.of(bob.m_20148_(), alice.m_20148_()), catholics);
    }

    @Test
    void everyAwardedAdvancementLoadsAndIsAnnounced() {
        Host host = new Host();
        ServerPlayer alice = host.join("alice");
        // Religion.values() includes NONE; because the final count must equal the expected path
        // list, calls for NONE may announce nothing.
        for (Religion r : Religion.values()) {
            ModAdvancements.onChoose(alice, r);
            ModAdvancements.onFirstQuest(alice, r);
            ModAdvancements.onHolyKill(alice, r);
        }
        // Every FaithRank is passed, but only four rank paths plus root are expected; the final
        // size check ties all announcements to exactly these ids.
        for (FaithRank rank : FaithRank.values()) ModAdvancements.onRank(alice, rank);
        ModAdvancements.onBuildChurch(alice);
        ModAdvancements.onBuildShrine(alice);
        ModAdvancements.onPath(alice);
        ModAdvancements.onConfess(alice);
        ModAdvancements.onOffering(alice);
        ModAdvancements.onHolyDay(alice);
        ModAdvancements.onRelic(alice);
        ModAdvancements.onGreatPrayer(alice);
        ModAdvancements.onLeader(alice);
        ModAdvancements.onDeclareWar(alice);
        ModAdvancements.onOmen(alice);
        ModAdvancements.onInquisition(alice);

        // Expected ids: root and 4 ranks, 4 religions times 3 deeds, and 12 general deeds, so 5 +
        // 12 + 12 = 29 paths.
        List<String> paths = new ArrayList<>(List.of("root", "rank/acolyte", "rank/believer", "rank/devout", "rank/saint"));
        for (String r : List.of("orthodox", "catholic", "pagan", "atheist")) {
            for (String p : List.of("convert", "first_quest", "holy_kill")) paths.add(r + "/" + p);
        }
        for (String p : List.of("church", "shrine", "path", "confess", "offering", "holy_day", "relic", "great_altar",
                "leader", "holy_war", "omen", "inquisitor")) paths.add("deeds/" + p);
        for (String path : paths) {
            Advancement adv = host.server.m_129889_().m_136041_(new ResourceLocation("religions", path));
            assertNotNull(adv, path);
            // Each advancement must carry a criterion named code and be marked as granted for
            // alice.
            assertTrue(adv.criteria().contains("code"), path);
            assertTrue(alice.m_8960_().m_135996_(adv).m_8193_(), path);
            String title = adv.title().getString();
            // A title that still starts with advancement. means its translation key did not
            // resolve.
            assertFalse(title.startsWith("advancement."), path + " has no title: " + title);
            // Rebuilds the expected chat line from the chat.type.advancement key for this frame,
            // the player's name and the title, then requires exactly one matching received line.
            String line = Component.m_237110_("chat.type.advancement." + adv.frame(), alice.m_5446_(), adv.title()).getString();
            assertEquals(1, alice.received.stream().filter(line::equals).count(), line);
        }
        // received holds nothing but these announcements, one per path, so no hook sent an extra
        // line or announced twice.
        assertEquals(paths.size(), alice.received.size());
    }
}
