/*
 * Runs each player's single active religion quest. It picks the quest at random from their
 * religion's pool, advances progress from kill, craft and prayer events and from periodic
 * inventory scans, and pays faith and optional items on completion. All state lives in the
 * player's religion capability: the active quest id (empty means none), progress, the day the next
 * quest becomes due, and the ids already completed. Completion clears the active id and moves the
 * due day three days ahead, and tickAssign assigns the next quest once that day arrives. Each
 * event handler ignores events whose type differs from the active quest's type.
 */
package com.zenredex.quest;

import com.zenredex.Holidays;
import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.registry.ModItems;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Quest state machine. A new quest is assigned >= 3 days after the
 * previous one is completed (or immediately via assignFirstQuest).
 */
public final class QuestHelper {

    /**
     * The gap, in days, between finishing a quest and receiving the next one. The same value is
     * passed into the completion message.
     */
    public static final long QUEST_INTERVAL_DAYS = 3L;
    /**
     * A single shared, unseeded generator used only to choose among quest candidates.
     */
    private static final Random RANDOM = new Random();

    private QuestHelper() {}

    /**
     * Day numbers come from Holidays.dayOf on the player's level. They are compared against the
     * stored next-quest day.
     */
    private static long currentDay(ServerPlayer player) {
        return Holidays.dayOf(player.m_9236_());
    }

    /**
     * Yields null when the player lacks the capability, and every caller returns early in that
     * case.
     */
    private static IPlayerReligion data(ServerPlayer player) {
        return player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
    }

    /** Periodic tick: assign a quest if none active and the interval elapsed. */
    public static void tickAssign(ServerPlayer player) {
        IPlayerReligion data = data(player);
        // Players without a religion never receive quests.
        if (data == null || data.getReligion() == Religion.NONE) return;
        // Only one quest can be active at a time, and an empty id means the slot is free.
        if (!data.getActiveQuestId().isEmpty()) return;
        // Example: a quest finished on day 10 sets the next day to 13, so assignment happens on
        // the first tick of day 13 or later.
        if (currentDay(player) < data.getNextQuestDay()) return;
        assignNewQuest(player, data, false);
    }

    /** Assigns the initial quest immediately. */
    public static void assignFirstQuest(ServerPlayer player) {
        IPlayerReligion data = data(player);
        if (data == null) return;
        // Setting the due day to today and calling assignNewQuest directly skips both the interval
        // and the active-quest check. Any current quest and its progress are overwritten.
        data.setNextQuestDay(currentDay(player));
        assignNewQuest(player, data, true);
    }

    private static void assignNewQuest(ServerPlayer player, IPlayerReligion data, boolean first) {
        List<Quest> pool = ModQuests.forReligion(data.getReligion());
        // A religion with no pool, such as NONE, assigns nothing and leaves the data unchanged.
        if (pool.isEmpty()) return;
        // When the completed history is at least as large as the pool, it is wiped so the rotation
        // starts over. Example: with 12 quests and 12 completed, the history is cleared and all 12
        // become candidates again.
        if (data.getCompletedQuests().size() >= pool.size()) {
            data.clearCompletedQuests();
        }
        var done = data.getCompletedQuests();
        List<Quest> candidates = pool.stream()
                .filter(q -> !done.contains(q.id()))
                .toList();
        // Falling back to the whole pool ensures nextInt never receives zero, which would throw.
        if (candidates.isEmpty()) candidates = pool;
        // Picks a uniformly random index from 0 to size minus 1.
        Quest chosen = candidates.get(RANDOM.nextInt(candidates.size()));

        data.setActiveQuestId(chosen.id());
        // Progress always restarts at 0 for a freshly assigned quest.
        data.setQuestProgress(0);
        // Builds a gold translated header, then the quest title in white after a yellow marker,
        // then the gray description.
        player.m_213846_(Component.m_237115_("religion.msg.new_quest")
                .m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("» ").m_130940_(ChatFormatting.YELLOW)
                .m_7220_(chosen.getTitle().m_6881_().m_130940_(ChatFormatting.WHITE)));
        player.m_213846_(chosen.getDescription().m_6881_()
                .m_130940_(ChatFormatting.GRAY));
        // Assignment plays a quieter, higher-pitched version of the completion sound: volume 0.6
        // and pitch 1.4 against 1.0 and 1.0.
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
                SoundSource.PLAYERS, 0.6f, 1.4f);
    }

    /** Periodic inventory check for GATHER quests. */
    public static void tickGather(ServerPlayer player) {
        IPlayerReligion data = data(player);
        if (data == null) return;
        // When no quest is active, the empty id finds no quest, so the method returns at the next
        // check.
        Quest quest = ModQuests.byId(data.getActiveQuestId());
        if (quest == null || quest.type() != QuestType.GATHER) return;

        // If the target id is not in the item registry, the quest can never complete through this
        // path.
        Item required = ForgeRegistries.ITEMS.getValue(quest.target());
        if (required == null) return;

        // Gather progress is recomputed from the inventory on every tick rather than accumulated,
        // so it falls if the player drops items.
        int have = countItem(player, required);
        if (have >= quest.amount()) {
            // Items are taken only once the full amount is present. Example: needing 16 while
            // holding 20 removes 16 and leaves 4.
            consumeItem(player, required, quest.amount());
            completeQuest(player, data, quest);
        } else {
            data.setQuestProgress(have);
        }
    }

    /**
     * Each matching victim adds exactly 1 to progress.
     */
    public static void onKill(ServerPlayer player, LivingEntity victim) {
        IPlayerReligion data = data(player);
        if (data == null) return;
        Quest quest = ModQuests.byId(data.getActiveQuestId());
        if (quest == null || quest.type() != QuestType.KILL) return;

        if (matchesKillTarget(quest.target(), victim)) {
            data.addQuestProgress(1);
            maybeComplete(player, data, quest);
        }
    }

    /**
     * Progress grows by the crafted stack's count, so one craft producing several items can finish
     * the quest at once.
     */
    public static void onCraft(ServerPlayer player, ItemStack crafted) {
        IPlayerReligion data = data(player);
        if (data == null) return;
        Quest quest = ModQuests.byId(data.getActiveQuestId());
        if (quest == null || quest.type() != QuestType.CRAFT) return;

        // The crafted item's registry key is compared with the quest target by value.
        ResourceLocation craftedId = ForgeRegistries.ITEMS.getKey(crafted.m_41720_());
        if (quest.target().equals(craftedId)) {
            data.addQuestProgress(crafted.m_41613_());
            maybeComplete(player, data, quest);
        }
    }

    public static void onPray(ServerPlayer player) {
        IPlayerReligion data = data(player);
        if (data == null) return;
        Quest quest = ModQuests.byId(data.getActiveQuestId());
        if (quest == null || quest.type() != QuestType.PRAY) return;

        // Every prayer counts as 1, with no target to check.
        data.addQuestProgress(1);
        maybeComplete(player, data, quest);
    }

    /**
     * Shared completion check for kill, craft and prayer quests. Gather quests complete directly
     * in tickGather and never send this progress message.
     */
    private static void maybeComplete(ServerPlayer player, IPlayerReligion data, Quest quest) {
        if (data.getQuestProgress() >= quest.amount()) {
            completeQuest(player, data, quest);
        } else {
            player.m_213846_(
                    Component.m_237110_("religion.msg.progress",
                            data.getQuestProgress(), quest.amount())
                            .m_130940_(ChatFormatting.DARK_AQUA));
        }
    }

    private static void completeQuest(ServerPlayer player, IPlayerReligion data, Quest quest) {
        int reward = quest.faithReward();

        // Rosary bonus
        if (countItem(player, ModItems.ROSARY.get()) > 0) {
            // Holding at least one rosary anywhere the inventory scan covers raises the reward by
            // 20%, rounded. Example: 45 becomes 54.
            reward = Math.round(reward * 1.2f);
        }

        data.addFaith(reward);
        // The counter is incremented before the advancement check below reads it.
        data.incrementQuestsCompleted();
        data.addCompletedQuest(quest.id());
        // Clearing the id and progress frees the slot. The new due day then makes tickAssign wait
        // QUEST_INTERVAL_DAYS days.
        data.setActiveQuestId("");
        data.setQuestProgress(0);
        data.setNextQuestDay(currentDay(player) + QUEST_INTERVAL_DAYS);

        // Reward item (if defined); dropped when the inventory is full.
        if (quest.hasItemReward()) {
            var rewardItem = ForgeRegistries.ITEMS.getValue(quest.rewardItem());
            if (rewardItem != null) {
                ItemStack rewardStack = new ItemStack(rewardItem, quest.rewardCount());
                if (!player.m_150109_().m_36054_(rewardStack)) {
                    player.m_36176_(rewardStack, false);
                }
            }
        }

        // Sends a green bold completion line, then the faith gained (which includes any rosary
        // bonus), then the wait before the next quest.
        player.m_213846_(
                Component.m_237115_("religion.msg.quest_done")
                        .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD));
        player.m_213846_(
                Component.m_237110_("religion.msg.faith_gained", reward)
                        .m_130940_(ChatFormatting.AQUA));
        player.m_213846_(
                Component.m_237110_("religion.msg.next_quest", QUEST_INTERVAL_DAYS)
                        .m_130940_(ChatFormatting.GRAY));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
                SoundSource.PLAYERS, 1.0f, 1.0f);

        // Advancements
        if (data.getQuestsCompleted() == 1) {
            ModAdvancements.onFirstQuest(player, data.getReligion());
        }
        // The rank check runs on every completion, after the faith has been added.
        ModAdvancements.onRank(player, data.getRank());
    }

    // ── Kill matching ───────────────────────────────────────────────────────

    /** Matches specific entity ids OR category markers ({@code religions:undead|animals|monsters}). */
    private static boolean matchesKillTarget(ResourceLocation target, LivingEntity victim) {
        // The religions namespace marks a category rather than a real entity id. An unrecognised
        // path under it never matches.
        if ("religions".equals(target.m_135827_())) {
            return switch (target.m_135815_()) {
                // Undead is matched by mob type, so any entity reporting that type counts,
                // whatever its id.
                case "undead"   -> victim.m_6336_() == MobType.f_21641_;
                case "animals"  -> victim instanceof Animal;
                case "monsters" -> victim instanceof Monster;
                default         -> false;
            };
        }
        // Non-category targets must equal the victim's entity type key exactly.
        ResourceLocation victimId = ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_());
        return target.equals(victimId);
    }

    // ── Inventory helpers ───────────────────────────────────────────────────

    private static int countItem(Player player, Item item) {
        int count = 0;
        // Sums stack sizes over the inventory's stack list, comparing by Item identity only, so
        // stack data is ignored.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() == item) count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Takes from matching stacks in inventory order until the amount is met. Example: stacks of 10
     * and 10 with amount 16 lose 10 and then 6.
     */
    private static void consumeItem(Player player, Item item, int amount) {
        int remaining = amount;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Stops scanning once enough has been taken, so later stacks stay untouched.
            if (remaining <= 0) break;
            if (stack.m_41720_() == item) {
                int take = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(take);
                remaining -= take;
            }
        }
    }
}
