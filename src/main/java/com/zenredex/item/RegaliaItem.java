/*
 * A passive perk tied to religion leadership. Every 20th value of m_46467_, on a ServerPlayer
 * where m_5776_() is false, it looks up the holder's religion. It then asks ReligionSavedData,
 * fetched through player.f_8924_, whether m_20148_() is that religion's leader before refreshing
 * three effects.
 */
package com.zenredex.item;

import com.zenredex.Religion;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.world.ReligionSavedData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Grants short passive effects to the leader of the holder's religion while it is in their inventory.
 */
public class RegaliaItem extends Item {
    public RegaliaItem(Properties props) {
        super(props.m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The entity must be a ServerPlayer rather than any Player, because the saved data is
        // reached through its f_8924_ field.
        if (level.m_5776_() || !(entity instanceof ServerPlayer player)) return;
        if (level.m_46467_() % 20 != 0) return;

        IPlayerReligion data = player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        if (data == null || data.getReligion() == Religion.NONE) return;

        ReligionSavedData state = ReligionSavedData.get(player.f_8924_);
        // Leadership is keyed by religion id plus m_20148_(), so a member who is not their own
        // religion's leader gets nothing.
        if (!state.isLeader(data.getReligion().getId(), player.m_20148_())) return;

        // Each effect lasts 60 ticks and is reapplied every 20. One given at tick 1000 would run
        // to 1060 but is renewed at 1020, and once a check fails the effects fade within 60 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0, true, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, true, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, true, false, true));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("religion.regalia.tip").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("religion.regalia.requirement").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
