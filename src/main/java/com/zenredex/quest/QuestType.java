package com.zenredex.quest;

/**
 * The type decides which handler advances progress and how target is read.
 */
public enum QuestType {
    /** Kill entities of a given type or category. */
    KILL,
    /** Collect items from inventory. */
    GATHER,
    /** Pray N times. */
    PRAY,
    /** Craft N of a specific item. */
    CRAFT
}
