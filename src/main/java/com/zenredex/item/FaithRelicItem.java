/*
 * A religion-specific relic that grants a blessing chosen by its variant key when used, then
 * starts a cooldown. m_7203_ runs three gates in order on both sides: the player needs a religion,
 * it must equal the relic's, and the rank tier must reach DEVOUT. Chat feedback goes out only
 * where m_5776_() is false. Passing all three runs applyBlessing, a message, a sound, the item
 * cooldown and the ModAdvancements hook, again only where m_5776_() is false. The religion drives
 * the gate, while variantKey drives the effects and the translation keys; nothing here ties the
 * two together.
 */
package com.zenredex.item;

import com.zenredex.FaithRank;
import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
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

public class FaithRelicItem extends Item {
    /**
     * Ticks for each effect in applyBlessing except the trailing f_19612_, which gets its own 100.
     */
    private static final int BLESSING_DURATION = 400;
    /**
     * Ticks passed to the cooldown set on this item once a blessing lands.
     */
    private static final int COOLDOWN_TICKS = 7200;

    private final Religion religion;
    /**
     * Selects the applyBlessing branch and completes the blessing and tooltip translation keys. It
     * must not be null, since a switch on a null String throws NullPointerException.
     */
    private final String variantKey;

    public FaithRelicItem(Religion religion, String variantKey, Properties props) {
        super(props.m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
        this.religion = religion;
        this.variantKey = variantKey;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IPlayerReligion data = player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        if (data == null || data.getReligion() == Religion.NONE) {
            if (!level.m_5776_()) {
                player.m_213846_(Component.m_237115_("religion.relic.no_faith").m_130940_(ChatFormatting.RED));
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        // This check runs before the rank check, so a low-rank player of another faith sees
        // wrong_faith, not low_rank. The relic's display name fills the message argument.
        if (data.getReligion() != religion) {
            if (!level.m_5776_()) {
                player.m_213846_(Component.m_237110_("religion.relic.wrong_faith", religion.getDisplayName())
                    .m_130940_(ChatFormatting.RED));
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (data.getRank().getTier() < FaithRank.DEVOUT.getTier()) {
            if (!level.m_5776_()) {
                player.m_213846_(Component.m_237115_("religion.relic.low_rank").m_130940_(ChatFormatting.RED));
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        // The cooldown is set only in this branch and only after the blessing, so a failed gate
        // leaves the relic usable again at once.
        if (!level.m_5776_()) {
            applyBlessing(player);
            player.m_213846_(Component.m_237115_("religion.relic.faith_blessing." + variantKey)
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_,
                SoundSource.PLAYERS, 1.0F, 1.2F);
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
            if (player instanceof ServerPlayer sp) {
                ModAdvancements.onRelic(sp);
            }
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    private void applyBlessing(Player player) {
        // The match is on the string, not on religion: any key other than the four listed falls to
        // default and gets only f_19605_ at amplifier 0.
        switch (variantKey) {
            case "orthodox" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, BLESSING_DURATION, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, BLESSING_DURATION, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, BLESSING_DURATION, 0));
            }
            case "catholic" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, BLESSING_DURATION, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, BLESSING_DURATION, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, BLESSING_DURATION, 0));
            }
            case "pagan" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, BLESSING_DURATION, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, BLESSING_DURATION, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, BLESSING_DURATION, 0));
            }
            case "atheist" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, BLESSING_DURATION, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, BLESSING_DURATION, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, BLESSING_DURATION, 0));
            }
            default -> player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, BLESSING_DURATION, 0));
        }
        // This runs after whichever branch was taken, so every blessing, the default included,
        // also carries f_19612_ for 100 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 0));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // A variantKey of x reads religion.relic.faith.x.tip.
        tooltip.add(Component.m_237115_("religion.relic.faith." + variantKey + ".tip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("religion.relic.faith.requirement").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }
}
