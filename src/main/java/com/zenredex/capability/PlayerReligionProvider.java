/*
 * Attaches a PlayerReligion record to a player as a Forge capability and saves it to and loads it
 * from NBT. The record is created lazily on first use by getCapability, serializeNBT or
 * deserializeNBT, and all three share that one instance. Saving writes one tag key per field plus
 * a list of completed quest ids. Loading first resets the record to defaults, then applies stored
 * values through the setters, so their clamping and null fallbacks also apply to loaded data.
 */
package com.zenredex.capability;

import com.zenredex.BlessingPath;
import com.zenredex.Religion;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerReligionProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Handle Forge resolves from the token's type; getCapability compares requests against it by
     * identity.
     */
    public static final Capability<IPlayerReligion> PLAYER_RELIGION =
            CapabilityManager.get(new CapabilityToken<>() {});

    private IPlayerReligion religion = null;
    /**
     * The supplier runs only when the optional is first resolved, and createReligion returns the
     * cached record after that, so every holder gets the same instance.
     */
    private final LazyOptional<IPlayerReligion> optional = LazyOptional.of(this::createReligion);

    private IPlayerReligion createReligion() {
        if (this.religion == null) {
            this.religion = new PlayerReligion();
        }
        return this.religion;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == PLAYER_RELIGION) {
            // Only this capability is answered; any other request, whatever the side, gets an
            // empty optional.
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    public void invalidate() {
        // Holders of the optional see it as empty afterwards; the record itself remains and
        // serializeNBT still reaches it through createReligion.
        optional.invalidate();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        IPlayerReligion data = createReligion();
        tag.m_128359_("religion", data.getReligion().getId());
        tag.m_128379_("chosen", data.hasChosen());
        tag.m_128405_("faith", data.getFaith());
        tag.m_128359_("activeQuest", data.getActiveQuestId());
        tag.m_128405_("questProgress", data.getQuestProgress());
        tag.m_128405_("questsCompleted", data.getQuestsCompleted());
        tag.m_128356_("nextQuestDay", data.getNextQuestDay());
        tag.m_128356_("lastPrayDay", data.getLastPrayDay());
        tag.m_128356_("lastBlessing", data.getLastBlessingTime());
        tag.m_128359_("blessingPath", data.getBlessingPath().getId());
        tag.m_128356_("schismDay", data.getSchismDay());
        tag.m_128356_("lastConfession", data.getLastConfessionDay());
        tag.m_128405_("sin", data.getSin());
        // Completed quest ids are stored as a list of string tags in list order.
        ListTag completed = new ListTag();
        for (String id : data.getCompletedQuests()) {
            completed.add(StringTag.m_129297_(id));
        }
        tag.m_128365_("completedQuests", completed);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        IPlayerReligion data = createReligion();
        // Start from a fresh record, so the quest count below is rebuilt from zero.
        data.copyFrom(new PlayerReligion());
        // Values pass through the setters, so a negative faith, quest progress or sin in the tag
        // is stored as 0.
        data.setReligion(Religion.byId(tag.m_128461_("religion")));
        data.setChosen(tag.m_128471_("chosen"));
        data.setFaith(tag.m_128451_("faith"));
        data.setActiveQuestId(tag.m_128461_("activeQuest"));
        data.setQuestProgress(tag.m_128451_("questProgress"));
        data.setNextQuestDay(tag.m_128454_("nextQuestDay"));
        data.setLastPrayDay(tag.m_128454_("lastPrayDay"));
        data.setLastBlessingTime(tag.m_128454_("lastBlessing"));
        data.setBlessingPath(BlessingPath.byId(tag.m_128461_("blessingPath")));
        // Only these two keys read -1 when absent, matching their "none" meaning; a missing int or
        // long key elsewhere reads as 0.
        data.setSchismDay(tag.m_128441_("schismDay") ? tag.m_128454_("schismDay") : -1);
        data.setLastConfessionDay(tag.m_128441_("lastConfession") ? tag.m_128454_("lastConfession") : -1);
        data.setSin(tag.m_128451_("sin"));
        // The count has no setter, so it is restored by repeated increments.
        int target = tag.m_128451_("questsCompleted");
        // A stored count of 3 runs the loop three times from the reset value 0, giving 3; a
        // negative count runs it zero times.
        for (int i = 0; i < target; i++) {
            data.incrementQuestsCompleted();
        }
        data.clearCompletedQuests();
        // 8 = string tag type
        ListTag completed = tag.m_128437_("completedQuests", 8);
        for (int i = 0; i < completed.size(); i++) {
            // Entries go through addCompletedQuest, so an id that appears twice in the tag is kept
            // once.
            data.addCompletedQuest(completed.m_128778_(i));
        }
    }
}
