package com.zenredex.capability;

import com.zenredex.BlessingPath;
import com.zenredex.FaithRank;
import com.zenredex.Religion;

import java.util.List;

/**
 * Per-player religion state held by PlayerReligionProvider and saved through its serializeNBT and
 * deserializeNBT.
 */
public interface IPlayerReligion {

    Religion getReligion();
    void setReligion(Religion religion);

    boolean hasChosen();
    void setChosen(boolean chosen);

    // ---- Faith / rank ----
    int getFaith();
    void setFaith(int faith);
    void addFaith(int amount);
    /** Rank derived live from the faith value. */
    FaithRank getRank();

    // ---- Quest line ----
    String getActiveQuestId();
    void setActiveQuestId(String id);

    int getQuestProgress();
    void setQuestProgress(int progress);
    /**
     * Negative amounts lower the progress; PlayerReligion never lets it go below zero.
     */
    void addQuestProgress(int amount);

    int getQuestsCompleted();
    /**
     * There is no setter, so the count can only rise, or be overwritten by copyFrom.
     */
    void incrementQuestsCompleted();

    /** Game day on which the next quest becomes available. */
    long getNextQuestDay();
    void setNextQuestDay(long day);

    /**
     * PlayerReligion keeps each id at most once, in the order it was first added.
     */
    List<String> getCompletedQuests();
    void addCompletedQuest(String id);
    /** Wipes completion history. */
    void clearCompletedQuests();

    // ---- Prayer & blessing ----
    long getLastPrayDay();
    void setLastPrayDay(long day);
    long getLastBlessingTime();
    void setLastBlessingTime(long time);
    BlessingPath getBlessingPath();
    void setBlessingPath(BlessingPath path);
    /** Game day of the schism that awaits this player (&lt; 0 = no schism pending). */
    long getSchismDay();
    void setSchismDay(long day);

    // ---- Confession & sin ----

    /** Game day this player last confessed on (&lt; 0 = never). */
    long getLastConfessionDay();
    void setLastConfessionDay(long day);
    /** Accumulated sin; never negative. */
    int getSin();
    void setSin(int sin);
    void addSin(int amount);

    /**
     * Overwrites every field of this object with other's values, including the completed-quest
     * history.
     */
    void copyFrom(IPlayerReligion other);
}
