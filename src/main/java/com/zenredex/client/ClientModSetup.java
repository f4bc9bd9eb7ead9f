/*
 * Registers the quest-log key mapping on the client mod event bus; the mapping defaults to the K
 * key, applies only in game and sits in the mod's own key category.
 */
package com.zenredex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/** Client-only mod-bus wiring (key mapping registration). */
@Mod.EventBusSubscriber(modid = "religions", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModSetup {

    /**
     * Public and static, so other client code refers to the same instance that gets registered
     * here.
     */
    public static final KeyMapping OPEN_QUEST_LOG = new KeyMapping(
            "key.religions.open_quest_log",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.religions");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_QUEST_LOG);
    }
}
