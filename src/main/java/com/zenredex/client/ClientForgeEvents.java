/*
 * Runs on the Forge bus on the client only. At the end of each client tick it opens a new
 * QuestLogScreen for as long as OPEN_QUEST_LOG.m_90859_() returns true. On logout it empties
 * ClientReligionData.
 */
package com.zenredex.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-only Forge-bus wiring: the quest-log key and clearing the cache on logout. */
@Mod.EventBusSubscriber(modid = "religions", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases, so checking only END keeps the key
        // handling to one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;
        while (ClientModSetup.OPEN_QUEST_LOG.m_90859_()) {
            Minecraft.m_91087_().m_91152_(new QuestLogScreen());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientReligionData.clear();
    }
}
