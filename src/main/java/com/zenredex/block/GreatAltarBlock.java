/*
 * Runs the great altar interaction on the server, with the same faith checks and 100-tick cooldown
 * as the plain altar but no offerings. Every accepted click plays effects and reports a prayer to
 * QuestHelper. The first prayer of each in-game day grants 5 faith (10 on a Holy Day), two effects
 * and advancements. It also gives a shorter effect to nearby players of the exact same religion.
 */
package com.zenredex.block;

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
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Great altar: a stronger daily blessing than the plain {@link AltarBlock}, which
 * also blesses nearby players of the same faith. Its gains are higher on a Holy Day.
 */
public class GreatAltarBlock extends Block {

  private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 15, 16);

  /** Minimum game-time ticks between two great prayers (5 s, same flood guard). */
  private static final long PRAY_GAP = 100;

  /** Faith gained from praying per in-game day. */
  private static final int DAILY_FAITH = 5;

  /** Radius (blocks) within which other same-faith souls are blessed. */
  private static final double AOE_RADIUS = 8.0;

  public GreatAltarBlock(BlockBehaviour.Properties props) {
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

    IPlayerReligion data = serverPlayer.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
    if (data == null) {
      return InteractionResult.PASS;
    }

    Religion religion = data.getReligion();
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

    long now = level.m_46467_();
    // The timestamp field is the same capability field the plain altar writes, so using either
    // altar blocks both for 100 ticks.
    if (now - data.getLastBlessingTime() < PRAY_GAP) {
      return InteractionResult.CONSUME;
    }
    data.setLastBlessingTime(now);

    if (level instanceof ServerLevel serverLevel) {
      serverLevel.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5,
          24, 0.35, 0.5, 0.35, 0.02);
      serverLevel.m_8767_(ParticleTypes.f_175827_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
          10, 0.4, 0.3, 0.4, 0.01);
    }
    level.m_5594_(null, pos, SoundEvents.f_11739_, SoundSource.BLOCKS, 0.7F, 1.4F);
    QuestHelper.onPray(serverPlayer);

    long currentDay = Holidays.dayOf(level);
    // Daily blessing: once per in-game day.
    if (currentDay > data.getLastPrayDay()) {
      boolean holy = Holidays.isHolyDay(currentDay);
      int gain = holy ? DAILY_FAITH * 2 : DAILY_FAITH;
      data.addFaith(gain);
      data.setLastPrayDay(currentDay);
      serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
      serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, 0));
      serverPlayer.m_213846_(
          Component.m_237110_(holy ? "religion.altar.holiday" : "religion.great_altar.heard", gain)
              .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
      // Requested on every daily great prayer; award skips it once it is done.
      ModAdvancements.onGreatPrayer(serverPlayer);
      if (holy) {
        ModAdvancements.onHolyDay(serverPlayer);
      }

      // Other same-faith players nearby share the blessing.
      if (level instanceof ServerLevel serverLevel) {
        int blessed = 0;
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        // The praying player is skipped, so they don't get the shorter shared effect on top of
        // their own.
        for (ServerPlayer other : serverLevel.m_6907_()) {
          if (other == serverPlayer || other.m_20275_(cx, cy, cz) > AOE_RADIUS * AOE_RADIUS) {
            continue;
          }
          IPlayerReligion od = other.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
          // Uses == rather than isAlliedWith, so a Catholic's prayer does not bless an Orthodox
          // player. Others get only an effect and a message, no faith.
          if (od != null && od.getReligion() == religion) {
            other.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
            other.m_213846_(Component.m_237115_("religion.great_altar.communal")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
            blessed++;
          }
        }
        // The summary is sent only when at least one other player was blessed.
        if (blessed > 0) {
          serverPlayer.m_213846_(Component.m_237110_("religion.great_altar.blessed_others", blessed)
              .m_130940_(ChatFormatting.AQUA));
        }
      }
    } else {
      // Same-day repeats count for quests through the earlier call, but they grant nothing and
      // bless no one else.
      serverPlayer.m_213846_(Component.m_237115_("religion.altar.pray")
          .m_130940_(ChatFormatting.GRAY));
    }
    return InteractionResult.CONSUME;
  }
}
