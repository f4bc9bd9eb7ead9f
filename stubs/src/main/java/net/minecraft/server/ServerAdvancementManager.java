// Stand-in for Minecraft's ServerAdvancementManager (no Mojang code): reads
// data/<ns>/advancements/<path>.json from the classpath, and keeps each player's progress.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> loaded = new HashMap<>();
    private final Map<UUID, PlayerAdvancements> players = new HashMap<>();

    public Advancement m_136041_(ResourceLocation id) {
        // Advancements are read lazily from the classpath on first lookup, and each result,
        // including a missing file, is cached; the game instead loads them all from data packs at
        // reload.
        return loaded.computeIfAbsent(id, ServerAdvancementManager::load).orElse(null);
    }

    private static Optional<Advancement> load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject display = json.has("display") ? json.getAsJsonObject("display") : null;
            Component title = display == null ? null : text(display.get("title"));
            String frame = display != null && display.has("frame") ? display.get("frame").getAsString() : "task";
            ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
            return Optional.of(new Advancement(id, parent, title, frame, json.getAsJsonObject("criteria").keySet()));
        } catch (Exception e) {
            throw new IllegalStateException("Bad advancement " + path, e);
        }
    }

    private static Component text(JsonElement e) {
        return e.isJsonObject() ? Component.m_237115_(e.getAsJsonObject().get("translate").getAsString())
                : Component.m_237113_(e.getAsString());
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return players.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements());
    }
}
