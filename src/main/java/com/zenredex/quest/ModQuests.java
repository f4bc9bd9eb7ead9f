/*
 * Builds a fixed in-memory catalogue of religion quests when the class loads, and answers lookups
 * by quest id or by religion. The static initializer passes each quest to add, which indexes it in
 * both maps, and after that nothing here writes to them again. Each of the four religions gets
 * twelve quests, mixing gather, kill, prayer and craft tasks, though the atheist pool holds only
 * gather and kill quests.
 */
package com.zenredex.quest;

import com.zenredex.Religion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Quest pool — 10+ quests per religion, liturgy + gather + combat + craft. */
public final class ModQuests {

    /**
     * Maps quest id to quest. If an id were added twice, the later quest would replace the earlier
     * one here while both stayed in the religion list.
     */
    private static final Map<String, Quest> BY_ID = new HashMap<>();
    /**
     * Per-religion lists keep declaration order. QuestHelper draws from them at random, so the
     * order only matters for iteration.
     */
    private static final Map<Religion, List<Quest>> BY_RELIGION = new HashMap<>();

    /**
     * Static registry only, so it is never instantiated.
     */
    private ModQuests() {}

    static {
        // ── Orthodoxy ── 12
        add(Quest.gather("orthodox_candles", Religion.ORTHODOX, "minecraft:torch", 16, 30));
        // The two numbers after the target are the required amount and the faith reward, here 12
        // kills for 45 faith. The religions:undead target is a category marker that QuestHelper
        // matches by mob type, not a real entity id.
        add(Quest.kill("orthodox_smite", Religion.ORTHODOX, "religions:undead", 12, 45));
        // Prayer quests carry no target, only a count: 4 prayers for 25 faith.
        add(Quest.pray("orthodox_humility", Religion.ORTHODOX, 4, 25));
        add(Quest.gather("orthodox_alms", Religion.ORTHODOX, "minecraft:bread", 32, 35));
        add(Quest.gather("orthodox_icon_gold", Religion.ORTHODOX, "minecraft:gold_ingot", 8, 45));
        // withReward returns a new record rather than changing this one, so it has to be chained
        // before add for the extra item to be registered.
        add(Quest.craft("orthodox_cross", Religion.ORTHODOX, "religions:orthodox_cross", 1, 30)
                .withReward("minecraft:emerald", 3));
        add(Quest.gather("orthodox_tithe", Religion.ORTHODOX, "minecraft:emerald", 16, 55));
        add(Quest.gather("orthodox_incense", Religion.ORTHODOX, "minecraft:honey_bottle", 12, 30));
        add(Quest.gather("orthodox_holy_water", Religion.ORTHODOX, "minecraft:glass_bottle", 12, 30));
        add(Quest.gather("orthodox_relics", Religion.ORTHODOX, "minecraft:bone", 16, 40));
        add(Quest.kill("orthodox_purge", Religion.ORTHODOX, "minecraft:skeleton", 16, 40));
        add(Quest.pray("orthodox_vigil", Religion.ORTHODOX, 6, 35));

        // ── Catholicism ── 12
        add(Quest.gather("catholic_glass", Religion.CATHOLIC, "minecraft:glass", 32, 40));
        add(Quest.kill("catholic_crusade", Religion.CATHOLIC, "religions:undead", 16, 55));
        add(Quest.pray("catholic_mass", Religion.CATHOLIC, 5, 30));
        add(Quest.gather("catholic_gold", Religion.CATHOLIC, "minecraft:gold_ingot", 12, 50));
        add(Quest.craft("catholic_cross", Religion.CATHOLIC, "religions:catholic_cross", 1, 30)
                .withReward("minecraft:gold_ingot", 4));
        add(Quest.gather("catholic_tithe", Religion.CATHOLIC, "minecraft:emerald", 20, 60));
        add(Quest.gather("catholic_candles", Religion.CATHOLIC, "minecraft:torch", 24, 35));
        add(Quest.kill("catholic_heretic", Religion.CATHOLIC, "minecraft:witch", 3, 50));
        add(Quest.gather("catholic_incense", Religion.CATHOLIC, "minecraft:honey_bottle", 16, 35));
        add(Quest.pray("catholic_pilgrim", Religion.CATHOLIC, 8, 45));
        add(Quest.gather("catholic_reliquary", Religion.CATHOLIC, "minecraft:gold_nugget", 32, 35));
        add(Quest.kill("catholic_cleanse", Religion.CATHOLIC, "minecraft:zombie", 20, 45));

        // ── Paganism ── 12
        add(Quest.gather("pagan_grove", Religion.PAGAN, "minecraft:oak_log", 32, 40));
        // This category marker matches any Animal subclass, so every kind of animal counts toward
        // the 20.
        add(Quest.kill("pagan_hunt", Religion.PAGAN, "religions:animals", 20, 45));
        add(Quest.pray("pagan_offering", Religion.PAGAN, 4, 25));
        add(Quest.gather("pagan_saplings", Religion.PAGAN, "minecraft:oak_sapling", 16, 30));
        add(Quest.craft("pagan_idol", Religion.PAGAN, "religions:pagan_idol", 1, 30)
                .withReward("minecraft:bone", 8));
        add(Quest.gather("pagan_wreath", Religion.PAGAN, "minecraft:poppy", 16, 25));
        add(Quest.gather("pagan_bones", Religion.PAGAN, "minecraft:bone", 24, 40));
        add(Quest.gather("pagan_honey", Religion.PAGAN, "minecraft:honey_bottle", 8, 35));
        add(Quest.gather("pagan_potion", Religion.PAGAN, "minecraft:red_mushroom", 16, 30));
        add(Quest.kill("pagan_darkness", Religion.PAGAN, "minecraft:spider", 12, 35));
        add(Quest.gather("pagan_fire", Religion.PAGAN, "minecraft:coal", 32, 30));
        add(Quest.pray("pagan_rite", Religion.PAGAN, 6, 35));

        // ── Atheism ── 12
        add(Quest.gather("atheist_library", Religion.ATHEIST, "minecraft:book", 16, 35));
        // This category marker matches any Monster subclass, which is broader than the undead
        // marker used by the two Christian pools.
        add(Quest.kill("atheist_reason", Religion.ATHEIST, "religions:monsters", 15, 45));
        add(Quest.gather("atheist_redstone", Religion.ATHEIST, "minecraft:redstone", 24, 40));
        add(Quest.gather("atheist_industry", Religion.ATHEIST, "minecraft:iron_ingot", 32, 45));
        add(Quest.gather("atheist_progress", Religion.ATHEIST, "minecraft:diamond", 4, 60));
        add(Quest.gather("atheist_provision", Religion.ATHEIST, "minecraft:bread", 16, 25));
        add(Quest.gather("atheist_alchemy", Religion.ATHEIST, "minecraft:glass_bottle", 12, 30));
        add(Quest.gather("atheist_press", Religion.ATHEIST, "minecraft:paper", 32, 35));
        add(Quest.gather("atheist_forge", Religion.ATHEIST, "minecraft:coal", 32, 30));
        add(Quest.kill("atheist_selection", Religion.ATHEIST, "minecraft:skeleton", 16, 40));
        add(Quest.gather("atheist_lapis", Religion.ATHEIST, "minecraft:lapis_lazuli", 16, 35));
        add(Quest.gather("atheist_economy", Religion.ATHEIST, "minecraft:gold_ingot", 16, 45));
    }

    /**
     * Indexes the quest in both maps. It only works because both maps are declared above the
     * static block and are therefore already initialized when it runs.
     */
    private static void add(Quest q) {
        BY_ID.put(q.id(), q);
        // The first quest of a religion creates its list, and later quests append to it.
        BY_RELIGION.computeIfAbsent(q.religion(), k -> new ArrayList<>()).add(q);
    }

    /**
     * Returns null for an unknown id, including the empty string QuestHelper stores when no quest
     * is active. Every handler there treats null as "nothing to do".
     */
    public static Quest byId(String id) { return BY_ID.get(id); }

    public static List<Quest> forReligion(Religion r) {
        // A religion with no quests, such as NONE, gets an empty immutable list instead of null,
        // so callers can test isEmpty directly.
        return BY_RELIGION.getOrDefault(r, List.of());
    }

    /**
     * Returns 0 for religions that have no pool.
     */
    public static int count(Religion r) { return forReligion(r).size(); }
}
