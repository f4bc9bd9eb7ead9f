package com.zenredex;

import com.zenredex.world.ReligionSavedData;

import net.minecraft.world.level.Level;

/**
 * Computes whether a given in-game day qualifies as a Holy Day.
 *
 * <p>A Holy Day falls every {@value #INTERVAL_DAYS} in-game days (day 8, 16, 24, ...).
 * One in-game day equals 24000 ticks.
 */
public final class Holidays {

    /** Number of in-game days between two Holy Days. */
    public static final int INTERVAL_DAYS = 8;

    private Holidays() {
        // utility class
    }

    /** Returns the number of completed in-game days for the given level. */
    public static long dayOf(Level level) {
        // Integer division floors for non-negative time. Ticks 0 to 23999 are day 0, and tick
        // 192000 is day 8.
        return level.m_46468_() / ReligionSavedData.DAY;
    }

    /** Whether the given in-game day is a Holy Day. Day 0 (the very first day) is not. */
    public static boolean isHolyDay(long day) {
        // The day > 0 guard keeps day 0 and negative multiples like -8 from counting.
        return day > 0 && day % INTERVAL_DAYS == 0;
    }

    /** Whether the current in-game day for the given level is a Holy Day. */
    public static boolean isHolyDay(Level level) {
        return isHolyDay(dayOf(level));
    }
}
