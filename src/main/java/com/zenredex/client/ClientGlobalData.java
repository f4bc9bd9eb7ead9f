/*
 * Static client copy of the server's politics state: leaders, wars, the vote, the player's own
 * faith and leadership, and the candidates. Each sync packet replaces every value at once and then
 * pushes the change into the control panel if it is open.
 */
package com.zenredex.client;

import com.zenredex.network.SyncStateS2CPacket;

import java.util.List;

import net.minecraft.client.Minecraft;

/** Client-side mirror of the server's global politics state. */
public class ClientGlobalData {

    public static List<SyncStateS2CPacket.LeaderEntry> leaders = List.of();
    public static List<SyncStateS2CPacket.WarEntry> wars = List.of();
    public static boolean voteActive = false;
    public static long voteEndTime = 0;
    public static String myReligion = "none";
    public static boolean amILeader = false;
    public static List<SyncStateS2CPacket.Candidate> candidates = List.of();

    public static void accept(SyncStateS2CPacket packet) {
        // The lists are taken from the packet by reference, not copied.
        leaders = packet.leaders;
        wars = packet.wars;
        voteActive = packet.voteActive;
        voteEndTime = packet.voteEndTime;
        myReligion = packet.myReligion;
        amILeader = packet.amILeader;
        candidates = packet.candidates;
        // Refresh an open menu so vote buttons / war tab reflect reality.
        Minecraft mc = Minecraft.m_91087_();
        // Only when the control panel is the screen on display; otherwise the new values are read
        // the next time the panel builds.
        if (mc.f_91080_ instanceof MainMenuScreen menu) {
            menu.rebuild();
        }
    }
}
