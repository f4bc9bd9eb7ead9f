package com.zenredex.quest;

import com.zenredex.Religion;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A religion quest. Targets can be a specific entity id, a category
 * ({@code religions:undead}, {@code religions:animals}, {@code religions:monsters}),
 * an item id (GATHER/CRAFT), or null for PRAY.
 *
 * <p>{@code rewardItem} is optional — when present, completing the quest
 * also gives that item.</p>
 */
public record Quest(String id,
                    Religion religion,
                    QuestType type,
                    ResourceLocation target,
                    int amount,
                    int faithReward,
                    ResourceLocation rewardItem,
                    int rewardCount) {

    /**
     * Translation keys derive from the id, e.g. orthodox_vigil uses religion.quest.orthodox_vigil
     * and religion.quest.orthodox_vigil.desc, so renaming an id needs matching lang entries.
     */
    public Component getTitle() {
        return Component.m_237115_("religion.quest." + id);
    }

    public Component getDescription() {
        return Component.m_237115_("religion.quest." + id + ".desc");
    }

    public boolean hasItemReward() {
        // Factories set null and 0, so only withReward enables an item reward.
        return rewardItem != null && rewardCount > 0;
    }

    public static Quest kill(String id, Religion r, String entityId, int amount, int faith) {
        return new Quest(id, r, QuestType.KILL, new ResourceLocation(entityId), amount, faith, null, 0);
    }

    public static Quest gather(String id, Religion r, String itemId, int amount, int faith) {
        return new Quest(id, r, QuestType.GATHER, new ResourceLocation(itemId), amount, faith, null, 0);
    }

    public static Quest pray(String id, Religion r, int amount, int faith) {
        // PRAY quests have a null target. Only the PRAY handler reads them, and it never touches
        // the target.
        return new Quest(id, r, QuestType.PRAY, null, amount, faith, null, 0);
    }

    public static Quest craft(String id, Religion r, String itemId, int amount, int faith) {
        return new Quest(id, r, QuestType.CRAFT, new ResourceLocation(itemId), amount, faith, null, 0);
    }

    /**
     * Returns a copy with the reward set; the receiver is unchanged.
     */
    public Quest withReward(String itemId, int count) {
        return new Quest(id, religion, type, target, amount, faithReward,
                new ResourceLocation(itemId), count);
    }
}
