package com.zenredex.api;

import net.minecraftforge.eventbus.api.Event;

/**
 * Event for a holy war declared between two religions.
 *
 * <p>{@code attackerReligion} / {@code defenderReligion} are religion ids, not player names.
 */
public class HolyWarDeclaredEvent extends Event {

    /**
     * Both religion fields hold ids as returned by Religion.getId, for example "orthodox". All
     * fields are final and set once.
     */
    private final String attackerReligion;
    private final String defenderReligion;
    /**
     * This is a plain string, not a Component, so listeners receive it already resolved.
     */
    private final String warName;
    private final boolean heresy;

    public HolyWarDeclaredEvent(String attackerReligion, String defenderReligion, String warName, boolean heresy) {
        this.attackerReligion = attackerReligion;
        this.defenderReligion = defenderReligion;
        this.warName = warName;
        this.heresy = heresy;
    }

    public String getAttackerReligion() {
        return this.attackerReligion;
    }

    public String getDefenderReligion() {
        return this.defenderReligion;
    }

    public String getWarName() {
        return this.warName;
    }

    /** Whether this war was declared on grounds of heresy. */
    public boolean isHeresy() {
        return this.heresy;
    }
}
