/*
 * Ranks in rising faith thresholds: fromFaith picks a rank for a faith total, and faithToNext
 * reports the next threshold.
 */
package com.zenredex;

import net.minecraft.network.chat.Component;

/**
 * Progression ranks reached by accumulating faith.
 */
public enum FaithRank {

    NOVICE(0, "novice"),
    ACOLYTE(100, "acolyte"),
    BELIEVER(300, "believer"),
    DEVOUT(600, "devout"),
    SAINT(1200, "saint");

    private final int requiredFaith;
    private final String id;

    FaithRank(int requiredFaith, String id) {
        this.requiredFaith = requiredFaith;
        this.id = id;
    }

    public int getRequiredFaith() {
        return requiredFaith;
    }

    public int getTier() {
        return this.ordinal();
    }

    public Component getDisplayName() {
        return Component.m_237115_("religion.rank." + this.id);
    }

    /**
     * A real religion adds its id to the key, so CATHOLIC with SAINT gives
     * "religion.rank.catholic.saint". Null and NONE use the generic key.
     */
    public Component getDisplayName(Religion religion) {
        if (religion == null || religion == Religion.NONE) {
            return Component.m_237115_("religion.rank." + this.id);
        }
        return Component.m_237115_("religion.rank." + religion.getId() + "." + this.id);
    }

    /** Returns the highest rank attainable with the given amount of faith. */
    public static FaithRank fromFaith(int faith) {
        // Relies on the constants being declared in ascending order: the last threshold met wins,
        // so 650 returns DEVOUT and negative faith stays NOVICE.
        FaithRank result = NOVICE;
        for (FaithRank rank : values()) {
            if (faith >= rank.requiredFaith) {
                result = rank;
            }
        }
        return result;
    }

    /** Faith required to reach the next rank, or -1 if already at max. */
    public int faithToNext() {
        int next = this.ordinal() + 1;
        if (next >= values().length) {
            return -1;
        }
        return values()[next].requiredFaith;
    }
}
