/*
 * A second amulet per religion, with situational effects instead of constant ones. Every 20th
 * value of m_46467_, m_6883_ checks the holder's religion against the amulet's. It then tests the
 * player's position through nearAltar, underground and onSolidGround to decide which 240-tick
 * effects apply. ORTHODOX holders near an altar also gain faith through the capability. The
 * religion gates the effects, while variantKey only picks the tooltip key.
 */
package com.zenredex.item;

import com.zenredex.FaithRank;
import com.zenredex.Religion;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.registry.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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

public class SecondaryAmuletItem extends Item {
    private final Religion religion;
    private final String variantKey;

    public SecondaryAmuletItem(Religion religion, String variantKey, Properties props) {
        super(props.m_41487_(1).m_41497_(Rarity.UNCOMMON));
        this.religion = religion;
        this.variantKey = variantKey;
    }

    public Religion getReligion() { return religion; }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.m_5776_() || !(entity instanceof Player player)) return;
        if (level.m_46467_() % 20 != 0) return;

        IPlayerReligion data = player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        if (data == null || data.getReligion() != religion) return;

        int tier = data.getRank().getTier();
        switch (religion) {
            case ORTHODOX -> {
                if (tier >= FaithRank.DEVOUT.getTier()) {
                    apply(player, MobEffects.f_19605_, 0);
                }
                // 200 is a multiple of 20, so the outer gate never blocks this. At tick 400 both
                // checks pass and addFaith(1) can run; at 420 only the outer one does. That gives
                // at most one faith point per 200 ticks from this check.
                if (level.m_46467_() % 200 == 0 && nearAltar(player)) {
                    data.addFaith(1);
                }
            }
            case CATHOLIC -> {
                apply(player, MobEffects.f_19621_, 0);
                if (nearAltar(player)) {
                    apply(player, MobEffects.f_19600_, 0);
                }
            }
            case PAGAN -> {
                if (onSolidGround(player)) {
                    apply(player, MobEffects.f_19598_, 0);
                }
                if (underground(player)) {
                    apply(player, MobEffects.f_19611_, 0);
                }
            }
        }
    }

    private static void apply(Player player, MobEffect effect, int amplifier) {
        // Unlike AmuletItem.apply, there is no check for an effect already running, so each call
        // resets the effect to 240 ticks, f_19605_ included.
        player.m_7292_(new MobEffectInstance(effect, 240, amplifier, true, false, true));
    }

    private static boolean nearAltar(Player player) {
        Level level = player.m_9236_();
        BlockPos base = player.m_20183_();
        // Scans a cube 3 blocks out from m_20183_ on each axis: 7×7×7 = 343 positions, including
        // the player's own. It returns on the first ALTAR block found.
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (level.m_8055_(base.m_7918_(dx, dy, dz)).m_60713_(ModBlocks.ALTAR.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean underground(Player player) {
        BlockPos pos = player.m_20183_();
        // Both must hold: the position fails m_45527_ and its m_123342_() is below 55, so 54
        // qualifies and 55 does not.
        return !player.m_9236_().m_45527_(pos) && pos.m_123342_() < 55;
    }

    private static boolean onSolidGround(Player player) {
        BlockState below =
            player.m_9236_().m_8055_(player.m_20183_().m_7495_());
        // The same test as AmuletItem.onSolidGround: true if the block state under the player
        // fails m_60795_(), or if m_20096_() holds.
        return !below.m_60795_() || player.m_20096_();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(religion.getDisplayName().m_6881_().m_130940_(ChatFormatting.GOLD));
        // Uses variantKey rather than the religion id that AmuletItem uses, so a variant x reads
        // religion.amulet.x.tip.
        tooltip.add(Component.m_237115_("religion.amulet." + variantKey + ".tip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("religion.amulet.requirement").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
