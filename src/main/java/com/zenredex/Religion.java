package com.zenredex;

import net.minecraft.network.chat.Component;

/**
 * The faiths a player can belong to.
 */
public enum Religion {

    // branchOf links faiths that are branches of one shared umbrella.
    NONE("none", null, 0xAAAAAA, false),
    /**
     * Color values are 0xRRGGBB integers. ORTHODOX and CATHOLIC share the "christian" umbrella,
     * which makes them allied with each other.
     */
    ORTHODOX("orthodox", "christian", 0xFFD54A, true),
    CATHOLIC("catholic", "christian", 0xE03B3B, true),
    PAGAN("pagan", null, 0x4CAF50, true),
    /**
     * ATHEIST has no branch and no amulet. NONE is the fallback of byId.
     */
    ATHEIST("atheist", null, 0x5C8AD6, false);

    private final String id;
    private final String branchOf;
    private final int color;
    private final boolean hasAmulet;

    Religion(String id, String branchOf, int color, boolean hasAmulet) {
        this.id = id;
        this.branchOf = branchOf;
        this.color = color;
        this.hasAmulet = hasAmulet;
    }

    public String getId() {
        return this.id;
    }

    /** The umbrella under which this faith counts as a branch, or null for autonomous faiths. */
    public String getBranchOf() {
        return this.branchOf;
    }

    public boolean isChristian() {
        return "christian".equals(this.branchOf);
    }

    /**
     * Whether two faiths are allied: the same faith, or both Christian branches.
     * NONE is allied with nothing.
     */
    public boolean isAlliedWith(Religion other) {
        // This check runs before the identity test, so NONE is not allied even with itself.
        if (this == NONE || other == NONE) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // Two distinct faiths are allied only through the Christian umbrella. PAGAN and ATHEIST
        // are allied only with themselves.
        return isChristian() && other.isChristian();
    }

    public int getColor() {
        return this.color;
    }

    /** Whether this religion has its own amulet. */
    public boolean hasAmulet() {
        return this.hasAmulet;
    }

    /** Title of the leader of this religion. */
    public Component getLeaderTitle() {
        return Component.m_237115_("religion.leader." + this.id);
    }

    /** Name used for this religion in holy wars. */
    public Component getWarName() {
        return Component.m_237115_("religion.war." + this.id);
    }

    public Component getDisplayName() {
        return Component.m_237115_("religion.religions." + this.id);
    }

    /**
     * The key has the form "religion.religions.<id>.desc", for example
     * "religion.religions.pagan.desc".
     */
    public Component getDescription() {
        return Component.m_237115_("religion.religions." + this.id + ".desc");
    }

    /**
     * Matching is case-sensitive, unlike BlessingPath.byId. A null or unknown id returns NONE.
     */
    public static Religion byId(String id) {
        for (Religion r : values()) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return NONE;
    }
}
