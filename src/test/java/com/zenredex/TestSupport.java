/*
 * Each helper only reads state from a ServerPlayer, so tests can assert without changing anything.
 */
package com.zenredex;

import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Reads the tests share: a player's religion data, advancements and last chat line. */
final class TestSupport {
    private TestSupport() {}

    static IPlayerReligion data(ServerPlayer p) {
        // Returns null when the player lacks the religion capability, so a caller that chains a
        // getter then throws.
        return p.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
    }

    static boolean done(ServerPlayer p, String path) {
        // Looks the path up in the religions namespace, so "deeds/leader" becomes
        // religions:deeds/leader.
        var adv = p.m_20194_().m_129889_().m_136041_(new ResourceLocation("religions", path));
        return p.m_8960_().m_135996_(adv).m_8193_();
    }

    static String last(ServerPlayer p) {
        // Throws on an empty chat list, since index -1 is out of range.
        return p.received.get(p.received.size() - 1);
    }
}
