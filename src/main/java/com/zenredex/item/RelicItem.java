/*
 * A relic any believer can use. On use it requires a religion other than NONE and a rank tier of
 * at least DEVOUT. Then, only where m_5776_() is false, it grants four effects, sends a blessing
 * message, plays a sound and puts the item on cooldown. Unlike FaithRelicItem, it never compares
 * the religion itself, and no advancement hook runs.
 */
package com.zenredex.item;

import com.zenredex.FaithRank;
import com.zenredex.Religion;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class RelicItem extends Item {
    /**
     * The shared length of all four effects; they are applied in one step, so they end together.
     */
    private static final int BLESSING_DURATION = 600;
    /**
     * Ticks the item stays on cooldown after a successful use; failed gates set none.
     */
    private static final int COOLDOWN_TICKS = 6000;

    public RelicItem(Properties props) {
        super(props.m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IPlayerReligion data = player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        // Failure messages use the same religion.relic.no_faith and low_rank keys as
        // FaithRelicItem. A failing check returns m_19100_ on both sides, and a pass returns
        // m_19090_.
        if (data == null || data.getReligion() == Religion.NONE) {
            if (!level.m_5776_()) {
                player.m_213846_(Component.m_237115_("religion.relic.no_faith").m_130940_(ChatFormatting.RED));
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (data.getRank().getTier() < FaithRank.DEVOUT.getTier()) {
            if (!level.m_5776_()) {
                player.m_213846_(Component.m_237115_("religion.relic.low_rank").m_130940_(ChatFormatting.RED));
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        // The checks run on both sides, but every effect, message, sound and cooldown call sits
        // inside this branch, so each fires once, where m_5776_() is false.
        if (!level.m_5776_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, BLESSING_DURATION, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, BLESSING_DURATION, 1));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, BLESSING_DURATION, 2));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, BLESSING_DURATION, 0));
            player.m_213846_(Component.m_237115_("religion.relic.blessing")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_,
                SoundSource.PLAYERS, 1.0F, 1.2F);
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("religion.relic.tip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("religion.relic.requirement").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
