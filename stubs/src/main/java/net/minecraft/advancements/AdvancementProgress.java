// Stand-in for Minecraft's AdvancementProgress (no Mojang code): the criteria done so far.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) { this.criteria = criteria; }

    public Set<String> done() { return done; }

    public boolean grant(String criterion) { return criteria.contains(criterion) && done.add(criterion); }

    public boolean m_8193_() { return !criteria.isEmpty() && done.containsAll(criteria); }
}
