// Stand-in for Minecraft's Level (no Mojang code): block states by position (air elsewhere),
// game time, day time and rain.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    public final List<String> soundsPlayed = new ArrayList<>();

    public abstract boolean m_5776_();

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public boolean m_46471_() { return raining; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    public void setTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * Flags are ignored and this always returns true, unlike the game, which can return false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public Map<BlockPos, BlockState> getBlocks() { return blocks; }

    /** No block stands above the position. */
    public boolean m_45527_(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(p -> p.x() == pos.x() && p.z() == pos.z() && p.y() > pos.y());
    }

    /**
     * Only the sound's name is recorded; the game plays the sound.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(sound.name());
    }
}
