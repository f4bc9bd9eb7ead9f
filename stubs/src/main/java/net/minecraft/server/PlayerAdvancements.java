// Stand-in for Minecraft's PlayerAdvancements (no Mojang code): one player's progress; a completed
// advancement with a display is announced to every player, as the game does.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements setPlayer(ServerPlayer player) {
        this.player = player;
        return this;
    }

    public AdvancementProgress m_135996_(Advancement adv) {
        return progress.computeIfAbsent(adv, a -> new AdvancementProgress(a.criteria()));
    }

    public boolean m_135988_(Advancement adv, String criterion) {
        AdvancementProgress p = m_135996_(adv);
        boolean wasDone = p.m_8193_();
        if (!p.grant(criterion)) return false;
        if (!wasDone && p.m_8193_() && adv.title() != null) {
            player.f_8924_.m_6846_().m_240416_(Component.m_237110_("chat.type.advancement." + adv.frame(),
                    player.m_5446_(), adv.title()), false);
        }
        return true;
    }
}
