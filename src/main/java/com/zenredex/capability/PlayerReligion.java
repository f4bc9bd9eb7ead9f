/*
 * Holds one player's religion record in plain fields behind the IPlayerReligion interface. Setters
 * normalise their input: a null religion, quest id or blessing path falls back to NONE or "", and
 * faith, quest progress and sin are clamped at zero. Rank is never stored but is recomputed from
 * faith on each call. copyFrom overwrites every field from another record, which the provider also
 * uses to reset a record to defaults.
 */
package com.zenredex.capability;

import com.zenredex.BlessingPath;
import com.zenredex.FaithRank;
import com.zenredex.Religion;

import java.util.ArrayList;
import java.util.List;

public class PlayerReligion implements IPlayerReligion {

    /**
     * These defaults describe a player who has not yet picked a faith; the -1 in schismDay and
     * lastConfessionDay means none, as the interface documents.
     */
    private Religion religion = Religion.NONE;
    private boolean chosen = false;
    private int faith = 0;
    private String activeQuestId = "";
    private int questProgress = 0;
    private int questsCompleted = 0;
    private long nextQuestDay = 0;
    /**
     * Final, so getCompletedQuests always hands out this one list; callers see it live and can
     * change it directly, and copyFrom refills it instead of replacing it.
     */
    private final List<String> completedQuests = new ArrayList<>();
    private long lastPrayDay = -1;
    private long lastBlessingTime = -1;
    private BlessingPath blessingPath = BlessingPath.NONE;
    private long schismDay = -1;
    private long lastConfessionDay = -1;
    private int sin = 0;

    @Override public Religion getReligion() { return religion; }
    @Override public void setReligion(Religion religion) { this.religion = religion == null ? Religion.NONE : religion; }

    @Override public boolean hasChosen() { return chosen; }
    @Override public void setChosen(boolean chosen) { this.chosen = chosen; }

    @Override public int getFaith() { return faith; }
    /**
     * Negative input is floored, so setFaith(-5) stores 0.
     */
    @Override public void setFaith(int faith) { this.faith = Math.max(0, faith); }
    /**
     * Goes through setFaith, so subtracting more than is held stops at zero: faith 3 plus -10
     * gives 0.
     */
    @Override public void addFaith(int amount) { setFaith(this.faith + amount); }
    @Override public FaithRank getRank() { return FaithRank.fromFaith(faith); }

    @Override public String getActiveQuestId() { return activeQuestId; }
    /**
     * Null is stored as "", so readers never get a null id.
     */
    @Override public void setActiveQuestId(String id) { this.activeQuestId = id == null ? "" : id; }

    @Override public int getQuestProgress() { return questProgress; }
    @Override public void setQuestProgress(int progress) { this.questProgress = Math.max(0, progress); }
    @Override public void addQuestProgress(int amount) { setQuestProgress(this.questProgress + amount); }

    @Override public int getQuestsCompleted() { return questsCompleted; }
    /**
     * There is no setter for this count; it only rises by one per call, and only copyFrom or a new
     * record resets it.
     */
    @Override public void incrementQuestsCompleted() { questsCompleted++; }

    @Override public long getNextQuestDay() { return nextQuestDay; }
    @Override public void setNextQuestDay(long day) { this.nextQuestDay = day; }

    @Override public List<String> getCompletedQuests() { return completedQuests; }
    @Override public void addCompletedQuest(String id) {
        // Nulls and ids already present are ignored, so the list holds each id once in first-added
        // order; contains is a linear scan.
        if (id != null && !completedQuests.contains(id)) completedQuests.add(id);
    }
    @Override public void clearCompletedQuests() { completedQuests.clear(); }

    @Override public long getLastPrayDay() { return lastPrayDay; }
    @Override public void setLastPrayDay(long day) { this.lastPrayDay = day; }

    @Override public long getLastBlessingTime() { return lastBlessingTime; }
    @Override public void setLastBlessingTime(long time) { this.lastBlessingTime = time; }

    @Override public BlessingPath getBlessingPath() { return blessingPath; }
    @Override public void setBlessingPath(BlessingPath path) { this.blessingPath = path == null ? BlessingPath.NONE : path; }

    @Override public long getSchismDay() { return schismDay; }
    @Override public void setSchismDay(long day) { this.schismDay = day; }

    @Override public long getLastConfessionDay() { return lastConfessionDay; }
    @Override public void setLastConfessionDay(long day) { this.lastConfessionDay = day; }
    @Override public int getSin() { return sin; }
    @Override public void setSin(int sin) { this.sin = Math.max(0, sin); }
    /**
     * Clamps the sum the same way setSin does: sin 4 plus -6 gives 0.
     */
    @Override public void addSin(int amount) { this.sin = Math.max(0, this.sin + amount); }

    @Override
    public void copyFrom(IPlayerReligion other) {
        // Fields are assigned directly rather than through the setters, so the copy matches the
        // source value for value.
        this.religion = other.getReligion();
        this.chosen = other.hasChosen();
        this.faith = other.getFaith();
        this.activeQuestId = other.getActiveQuestId();
        this.questProgress = other.getQuestProgress();
        this.questsCompleted = other.getQuestsCompleted();
        this.nextQuestDay = other.getNextQuestDay();
        // Clearing and refilling keeps this list's identity, so anyone already holding it from
        // getCompletedQuests sees the new contents.
        completedQuests.clear();
        completedQuests.addAll(other.getCompletedQuests());
        this.lastPrayDay = other.getLastPrayDay();
        this.lastBlessingTime = other.getLastBlessingTime();
        this.blessingPath = other.getBlessingPath();
        this.schismDay = other.getSchismDay();
        this.lastConfessionDay = other.getLastConfessionDay();
        this.sin = other.getSin();
    }
}
