// Stand-in for Minecraft's GameProfileCache (no Mojang code): every player who ever joined.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class GameProfileCache {
    private final Map<UUID, GameProfile> profiles = new HashMap<>();

    public void add(GameProfile profile) { profiles.put(profile.getId(), profile); }

    public Optional<GameProfile> m_11002_(UUID id) { return Optional.ofNullable(profiles.get(id)); }
}
