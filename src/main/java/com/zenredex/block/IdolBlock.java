/*
 * Handles right-clicks on an idol on the server side. Non-pagan players get a gray refusal, while
 * pagans who have waited out a cooldown get particles, a sound and a prayer quest hook, plus faith
 * and a short effect at most once per in-game day. The cooldown tick and last prayer day are
 * stored in the player's religion capability, so both limits follow the player rather than the
 * block.
 */
package com.zenredex.block;

import com.zenredex.Holidays;
import com.zenredex.Religion;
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

public class IdolBlock extends Block {
    /**
     * In pixel units: a column 10 wide, centred in the block and the full block height.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(3, 0, 3, 13, 16, 13);
    /**
     * Minimum game ticks between rites for one player, which is five seconds at the standard 20
     * ticks per second.
     */
    private static final long RITE_GAP = 100L;
    private static final int DAILY_FAITH = 2;

    public IdolBlock(BlockBehaviour.Properties props) { super(props); }

    @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return SHAPE; }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only reports success; all state changes happen on the server.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
        IPlayerReligion cap = sp.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        if (cap == null) return InteractionResult.PASS;
        if (cap.getReligion() != Religion.PAGAN) {
            sp.m_213846_(Component.m_237115_("religion.idol.not_pagan").m_130940_(ChatFormatting.GRAY));
            return InteractionResult.CONSUME;
        }
        long now = level.m_46467_();
        // Example: a rite at tick 1000 blocks clicks until tick 1100 (1050 - 1000 = 50 < 100).
        // Blocked clicks are consumed silently and do not move the timestamp, so spamming never
        // extends the wait.
        if (now - cap.getLastBlessingTime() < RITE_GAP) return InteractionResult.CONSUME;
        cap.setLastBlessingTime(now);
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5, 14, 0.3, 0.4, 0.3, 0.02);
        }
        level.m_5594_(null, pos, SoundEvents.f_276532_, SoundSource.BLOCKS, 0.7f, 0.8f);
        QuestHelper.onPray(sp);
        long currentDay = Holidays.dayOf(level);
        // A strict comparison means a second prayer on the same day passes the cooldown but only
        // gets the gray "again" message.
        if (currentDay > cap.getLastPrayDay()) {
            cap.addFaith(DAILY_FAITH);
            cap.setLastPrayDay(currentDay);
            // Lasts 200 ticks (ten seconds) at amplifier 0, the first level.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
            sp.m_213846_(Component.m_237110_("religion.idol.rite", DAILY_FAITH).m_130940_(ChatFormatting.GREEN));
        } else {
            sp.m_213846_(Component.m_237115_("religion.idol.again").m_130940_(ChatFormatting.GRAY));
        }
        return InteractionResult.CONSUME;
    }
}
