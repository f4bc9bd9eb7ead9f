/*
 * Grants advancements in the "religions" namespace by path. Each public hook maps a game event to
 * one or two paths and passes them to award, which looks the advancement up and completes it.
 * Religion hooks build paths from the religion id, such as "pagan/convert", and skip NONE.
 */
package com.zenredex.advancement;

import com.zenredex.FaithRank;
import com.zenredex.Religion;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/**
 * Single entry point for granting the mod's advancements. Every method is a safe
 * no-op for players who are not on a server (or missing advancements), so callers
 * never need to guard.
 */
public final class ModAdvancements {

    private ModAdvancements() {
    }

    /**
     * Returns without effect when the server lookup on the player gives null or nothing is
     * registered under religions:<path>. Otherwise it grants the criterion "code" unless the
     * progress already reports done, so repeated calls are harmless.
     */
    private static void award(ServerPlayer player, String path) {
        if (player.m_20194_() == null) {
            return;
        }
        ResourceLocation id = new ResourceLocation("religions", path);
        Advancement adv = player.m_20194_().m_129889_().m_136041_(id);
        if (adv == null) {
            return;
        }
        PlayerAdvancements pa = player.m_8960_();
        if (!pa.m_135996_(adv).m_8193_()) {
            pa.m_135988_(adv, "code");
        }
    }

    /** Grants both the faith gate and the per-religion conversion advancement. */
    public static void onChoose(ServerPlayer player, Religion rel) {
        if (rel == Religion.NONE) {
            return;
        }
        // Root is granted before the religion-specific path, so ORTHODOX yields "root" then
        // "orthodox/convert".
        award(player, "root");
        award(player, rel.getId() + "/convert");
    }

    public static void onFirstQuest(ServerPlayer player, Religion rel) {
        if (rel == Religion.NONE) {
            return;
        }
        award(player, rel.getId() + "/first_quest");
    }

    public static void onRank(ServerPlayer player, FaithRank rank) {
        // Only ranks above NOVICE have paths, so a new rank constant needs its own case or it
        // falls silently into default.
        switch (rank) {
            case ACOLYTE -> award(player, "rank/acolyte");
            case BELIEVER -> award(player, "rank/believer");
            case DEVOUT -> award(player, "rank/devout");
            case SAINT -> award(player, "rank/saint");
            default -> {
                // NOVICE has no advancement
            }
        }
    }

    public static void onHolyKill(ServerPlayer player, Religion rel) {
        if (rel == Religion.NONE) {
            return;
        }
        award(player, rel.getId() + "/holy_kill");
    }

    // --- Deeds ---

    public static void onBuildChurch(ServerPlayer player) {
        // Church, shrine and leader deeds also grant root, so they open the tree even for a player
        // who never chose a faith.
        award(player, "root");
        award(player, "deeds/church");
    }

    public static void onBuildShrine(ServerPlayer player) {
        award(player, "root");
        award(player, "deeds/shrine");
    }

    /**
     * The remaining deed hooks award only their own path, not root.
     */
    public static void onPath(ServerPlayer player) {
        award(player, "deeds/path");
    }

    public static void onConfess(ServerPlayer player) {
        award(player, "deeds/confess");
    }

    public static void onOffering(ServerPlayer player) {
        award(player, "deeds/offering");
    }

    public static void onHolyDay(ServerPlayer player) {
        award(player, "deeds/holy_day");
    }

    public static void onRelic(ServerPlayer player) {
        award(player, "deeds/relic");
    }

    public static void onGreatPrayer(ServerPlayer player) {
        award(player, "deeds/great_altar");
    }

    public static void onLeader(ServerPlayer player) {
        award(player, "root");
        award(player, "deeds/leader");
    }

    public static void onDeclareWar(ServerPlayer player) {
        award(player, "deeds/holy_war");
    }

    public static void onOmen(ServerPlayer player) {
        award(player, "deeds/omen");
    }

    public static void onInquisition(ServerPlayer player) {
        award(player, "deeds/inquisitor");
    }
}
