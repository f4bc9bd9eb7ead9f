/*
 * Client-side entry points for server packets: two methods open a screen by making it the current
 * one, and handleSync copies the synced religion fields into ClientReligionData.
 */
package com.zenredex.client;

import com.zenredex.Religion;
import com.zenredex.network.SyncReligionS2CPacket;

import net.minecraft.client.Minecraft;

public class ClientPacketHandler {

    public static void openReligionScreen() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new ReligionSelectScreen());
    }

    /** Opens the control panel. */
    public static void openMainMenu() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new MainMenuScreen());
    }

    public static void handleSync(SyncReligionS2CPacket packet) {
        // The packet carries the religion as an id string; Religion.byId turns it into the enum
        // the cache holds.
        ClientReligionData.religion = Religion.byId(packet.religionId);
        ClientReligionData.faith = packet.faith;
        ClientReligionData.activeQuestId = packet.activeQuestId;
        ClientReligionData.questProgress = packet.questProgress;
        ClientReligionData.questsCompleted = packet.questsCompleted;
        ClientReligionData.nextQuestDay = packet.nextQuestDay;
    }
}
