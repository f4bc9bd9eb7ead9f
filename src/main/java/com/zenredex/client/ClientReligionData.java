package com.zenredex.client;

import com.zenredex.FaithRank;
import com.zenredex.Religion;

/** Client-side cache of the local player's religion state (synced from the server). */
public class ClientReligionData {

    public static Religion religion = Religion.NONE;
    public static int faith = 0;
    /** Empty when no quest is in progress. */
    public static String activeQuestId = "";
    public static int questProgress = 0;
    public static int questsCompleted = 0;
    public static long nextQuestDay = 0;

    /**
     * Uses the same FaithRank.fromFaith as PlayerReligion.getRank, so both show the same rank for
     * the same faith.
     */
    public static FaithRank getRank() {
        return FaithRank.fromFaith(faith);
    }

    /**
     * Resets every field to its initial value.
     */
    public static void clear() {
        religion = Religion.NONE;
        faith = 0;
        activeQuestId = "";
        questProgress = 0;
        questsCompleted = 0;
        nextQuestDay = 0;
    }
}
