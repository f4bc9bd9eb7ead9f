// Stand-in for Minecraft's PlayerAdvancements (no Mojang code): one player's progress; a completed
// advancement with a display is announced to every player, as the game does.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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

    /** Host extra: each advancement's done criteria, kept with the player as the game saves them. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        progress.forEach((adv, p) -> {
            CompoundTag criteria = new CompoundTag();
            p.done().forEach(c -> criteria.m_128379_(c, true));
            tag.m_128365_(adv.getId().toString(), criteria);
        });
        return tag;
    }

    /** Host extra: takes back what save wrote, announcing nothing. */
    public void load(CompoundTag tag, ServerAdvancementManager manager) {
        for (String id : tag.m_128431_()) {
            Advancement adv = manager.m_136041_(new ResourceLocation(id));
            if (adv != null) tag.m_128469_(id).m_128431_().forEach(m_135996_(adv)::grant);
        }
    }
}
