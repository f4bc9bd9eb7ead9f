package com.zenredex.api;

import com.zenredex.world.ReligionSavedData;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Public, read-only API for integration by other mods.
 *
 * <p>All methods read {@link ReligionSavedData} and therefore require a running server.
 */
public final class ReligionsAPI {

    private ReligionsAPI() {
    }

    /**
     * @param religionId the id of the faith (e.g. {@code "catholic"}).
     * @return the UUID of the leader of that religion, or {@code null} if it has none.
     */
    public static UUID getLeader(MinecraftServer server, String religionId) {
        // The result is null when the id has no entry in leaders, including for unknown ids.
        return ReligionSavedData.get(server).leaders.get(religionId);
    }

    /** @return the persisted display name of the leader, or {@code null} if the seat is empty. */
    public static String getLeaderName(MinecraftServer server, String religionId) {
        return ReligionSavedData.get(server).leaderNames.get(religionId);
    }

    /** Whether two religions are currently at holy war with each other. */
    public static boolean isAtWar(MinecraftServer server, String religionA, String religionB) {
        // Argument order and symmetry depend on ReligionSavedData.isAtWar.
        return ReligionSavedData.get(server).isAtWar(religionA, religionB);
    }

    /** @return an unmodifiable live view of the members of a religion (never {@code null}). */
    public static Set<UUID> getMembers(MinecraftServer server, String religionId) {
        // A missing entry becomes an empty set rather than null. Otherwise the wrapper is a view,
        // so later joins and leaves show through it.
        Set<UUID> set = ReligionSavedData.get(server).members.get(religionId);
        // Callers cannot modify the set through this view. Iterating it while the server changes
        // membership may still fail.
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
    }

    /** @return an unmodifiable live view of every leader's persisted name, keyed by religion id. */
    public static Map<String, String> getAllLeaders(MinecraftServer server) {
        // This is a live read-only view over leaderNames. Changes to the underlying map appear in
        // it.
        return Collections.unmodifiableMap(ReligionSavedData.get(server).leaderNames);
    }
}
