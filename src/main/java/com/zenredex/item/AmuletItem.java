/*
 * Gives a holder of the matching religion passive effects, tiered by faith rank, while the amulet
 * sits in their inventory. m_6883_ filters on side, entity type and a 20-tick beat, then reads the
 * player's IPlayerReligion capability and picks effects for that religion. apply refreshes each
 * effect for 240 ticks, and onSolidGround gates the PAGAN extras. The religion passed to the
 * constructor decides both which players qualify and which tooltip key is shown.
 */
package com.zenredex.item;

import com.zenredex.FaithRank;
import com.zenredex.Religion;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AmuletItem extends Item {
    /**
     * Fixed per instance; m_6883_ compares it with the player's religion, and the tooltip builds
     * its key from its id.
     */
    private final Religion religion;

    public AmuletItem(Religion religion, Properties props) {
        super(props.m_41487_(1).m_41497_(Rarity.UNCOMMON).m_41486_());
        this.religion = religion;
    }

    public Religion getReligion() { return religion; }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.m_5776_() || !(entity instanceof Player player)) return;
        // Runs only when m_46467_() is a multiple of 20. The 240-tick effects applied below
        // outlast that gap, so they stay up between refreshes; regeneration is given again only
        // once it has run out (see apply).
        if (level.m_46467_() % 20 != 0) return;

        IPlayerReligion data = player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        // A player with no capability, or whose religion differs from the amulet's, gets nothing;
        // the tier read next only matters after this match.
        if (data == null || data.getReligion() != religion) return;

        int tier = data.getRank().getTier();
        // There is no default branch, so a religion without a case here gets no effect even when
        // it matches.
        switch (religion) {
            case ORTHODOX -> {
                apply(player, MobEffects.f_19606_, 0);
                // The comparison against 40% of m_21233_() is strict: with 20.0 there, an
                // m_21223_() of 7.5 qualifies but 8.0 does not.
                if (player.m_21223_() < player.m_21233_() * 0.4F && tier >= FaithRank.BELIEVER.getTier()) {
                    apply(player, MobEffects.f_19605_, 0);
                }
            }
            case CATHOLIC -> {
                apply(player, MobEffects.f_19607_, 0);
                if (tier >= FaithRank.DEVOUT.getTier()) {
                    apply(player, MobEffects.f_19600_, 0);
                }
            }
            case PAGAN -> {
                apply(player, MobEffects.f_19611_, 0);
                // Both PAGAN extras need onSolidGround, and the DEVOUT regeneration is nested
                // inside it, so rank alone is not enough.
                if (onSolidGround(player)) {
                    apply(player, MobEffects.f_19596_, 0);
                    if (tier >= FaithRank.DEVOUT.getTier()) {
                        apply(player, MobEffects.f_19605_, 0);
                    }
                }
            }
        }
    }

    private static void apply(Player player, MobEffect effect, int amplifier) {
        // Regeneration heals only when its ticks left reach a multiple of 50, so a running one is
        // left to end rather than being reset to 240 each time.
        if (effect == MobEffects.f_19605_ && player.m_21023_(effect)) return;
        player.m_7292_(new MobEffectInstance(effect, 240, amplifier, true, false, true));
    }

    private static boolean onSolidGround(Player player) {
        BlockState below =
            player.m_9236_().m_8055_(player.m_20183_().m_7495_());
        // True when the block state under the player's position fails m_60795_(), or when
        // m_20096_() holds; either one is enough.
        return !below.m_60795_() || player.m_20096_();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(religion.getDisplayName().m_6881_().m_130940_(ChatFormatting.GOLD));
        // The key is built from the religion id, so an id of x looks up religion.amulet.x.tip.
        tooltip.add(Component.m_237115_("religion.amulet." + religion.getId() + ".tip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("religion.amulet.requirement").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
