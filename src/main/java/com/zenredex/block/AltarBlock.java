/*
 * Runs the altar interaction on the server. It rejects players with no usable faith and enforces a
 * 100-tick cooldown. Then it either consumes a recognised offering for instant faith and an
 * effect, or performs a prayer. A prayer reports to QuestHelper and, at most once per in-game day,
 * grants faith, doubled on a Holy Day. Per-player timestamps live in the IPlayerReligion
 * capability.
 */
package com.zenredex.block;

import com.zenredex.FaithRank;
import com.zenredex.Holidays;
import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.quest.QuestHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The altar: right-click to pray for a daily blessing, or offer a sacred item
 * for an immediate faith gain instead.
 */
public class AltarBlock extends Block {

  private static final VoxelShape SHAPE = m_49796_(1, 0, 1, 15, 14, 15);

  /** Minimum game-time ticks between two prayer blessings (5 s). */
  private static final long PRAY_GAP = 100;

  /** Faith gained from one prayer per in-game day. */
  private static final int DAILY_FAITH = 2;

  public AltarBlock(BlockBehaviour.Properties props) {
    super(props);
  }

  @Override
  public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
    return SHAPE;
  }

  @Override
  public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                               InteractionHand hand, BlockHitResult hit) {
    if (level.m_5776_()) {
      return InteractionResult.SUCCESS;
    }
    if (!(player instanceof ServerPlayer serverPlayer)) {
      return InteractionResult.PASS;
    }

    // Without the capability, the click passes through and nothing changes.
    IPlayerReligion data = serverPlayer.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
    if (data == null) {
      return InteractionResult.PASS;
    }

    Religion religion = data.getReligion();
    // NONE and ATHEIST both consume the click after a message, so neither reaches the cooldown or
    // changes any state.
    if (religion == Religion.NONE) {
      serverPlayer.m_213846_(Component.m_237115_("religion.altar.no_religion")
          .m_130940_(ChatFormatting.RED));
      return InteractionResult.CONSUME;
    }
    if (religion == Religion.ATHEIST) {
      serverPlayer.m_213846_(Component.m_237115_("religion.altar.atheist")
          .m_130940_(ChatFormatting.GRAY));
      return InteractionResult.CONSUME;
    }

    // Cooldown so a held right-click doesn't repeat the rite every tick.
    long now = level.m_46467_();
    // The timestamp is written before choosing between offering and prayer, so both share one gap.
    // An offering at tick 1000 silently blocks any use until tick 1100.
    if (now - data.getLastBlessingTime() < PRAY_GAP) {
      return InteractionResult.CONSUME;
    }
    data.setLastBlessingTime(now);

    // Offering: a sacred item is sacrificed for an immediate faith grant.
    ItemStack held = serverPlayer.m_21120_(hand);
    Item offered = held.m_41720_();
    // A non-offering returns -1 and falls through to prayer, so an ordinary held item never blocks
    // praying.
    int offerFaith = offeringFaith(offered);
    if (offerFaith > 0) {
      // One item is removed only when the flag checked here is false; otherwise the offering costs
      // nothing.
      if (!serverPlayer.m_150110_().f_35937_) {
        held.m_41774_(1);
      }
      // Offerings ignore lastPrayDay and return before it is read. They can repeat every cooldown
      // and never use up the daily prayer.
      data.addFaith(offerFaith);
      offeringEffects(serverPlayer, offered);

      if (level instanceof ServerLevel sl) {
        sl.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
            14, 0.3, 0.4, 0.3, 0.01);
      }
      level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 0.8F, 1.3F);
      serverPlayer.m_213846_(Component.m_237110_("religion.altar.offering", offerFaith)
          .m_130940_(ChatFormatting.LIGHT_PURPLE));
      ModAdvancements.onOffering(serverPlayer);
      return InteractionResult.CONSUME;
    }

    if (level instanceof ServerLevel serverLevel) {
      serverLevel.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5,
          12, 0.25, 0.4, 0.25, 0.01);
    }
    level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 0.8F, 1.0F);

    // Every prayer past the cooldown reports to QuestHelper, including same-day repeats that earn
    // no faith.
    QuestHelper.onPray(serverPlayer);

    // Daily rule: once per in-game day, by the day number.
    long currentDay = Holidays.dayOf(level);
    // Compares day numbers, not elapsed ticks, so the end of day 3 and the start of day 4 both
    // count. Day 16 is holy, so the gain there is 2 * 2 = 4.
    if (currentDay > data.getLastPrayDay()) {
      boolean holy = Holidays.isHolyDay(currentDay);
      int gain = holy ? DAILY_FAITH * 2 : DAILY_FAITH;
      data.addFaith(gain);
      data.setLastPrayDay(currentDay);
      serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
      serverPlayer.m_213846_(
          Component.m_237110_(holy ? "religion.altar.holiday" : "religion.altar.heard", gain)
              .m_130940_(holy ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GOLD));
      if (holy) {
        ModAdvancements.onHolyDay(serverPlayer);
      }

      // Saint passive: a saint's prayer clears the weather for everyone.
      if (data.getRank() == FaithRank.SAINT && level instanceof ServerLevel sl && sl.m_46471_()) {
        sl.m_8606_(6000, 0, false, false);
        for (ServerPlayer p : sl.m_7654_().m_6846_().m_11314_()) {
          p.m_213846_(Component.m_237110_("religion.omen.clear", serverPlayer.m_5446_())
              .m_130940_(ChatFormatting.AQUA));
        }
        ModAdvancements.onOmen(serverPlayer);
      }
    } else {
      // Same-day repeats still play effects and count for quests, but they only show this
      // reminder.
      serverPlayer.m_213846_(Component.m_237115_("religion.altar.pray")
          .m_130940_(ChatFormatting.GRAY));
    }
    return InteractionResult.CONSUME;
  }

  /** Faith granted for sacrificing an item; -1 if the item is not a sacred offering. */
  private static int offeringFaith(Item item) {
    // These five items are the only offerings, and offeringEffects must have a matching branch for
    // each, or an offering gives faith with no effect.
    if (item == Items.f_42417_) return 4;
    if (item == Items.f_42616_) return 6;
    if (item == Items.f_42436_) return 5;
    if (item == Items.f_42406_) return 2;
    if (item == Items.f_42500_) return 2;
    return -1;
  }

  /** A brief boon matching the offered item. */
  private static void offeringEffects(ServerPlayer p, Item item) {
    // Durations are in ticks at 20 per second, so 20 * 60 lasts a minute and 200 lasts ten
    // seconds. The last argument is the amplifier, so 1 means level II.
    if (item == Items.f_42417_) {
      p.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 20 * 60, 0));
    } else if (item == Items.f_42616_) {
      p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
    } else if (item == Items.f_42436_) {
      p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20 * 60, 1));
      p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
    } else if (item == Items.f_42406_) {
      p.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 1, 0));
    } else if (item == Items.f_42500_) {
      p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 600, 0));
    }
  }
}
