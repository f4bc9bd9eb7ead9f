/*
 * Builds the mod at load time. The constructor gets the mod event bus, hands the block, item and
 * creative-tab registers to it, and registers this instance so its two instance handlers receive
 * events. All of this must happen in the constructor, before those lifecycle events fire. Common
 * setup then calls ModMessages.register, and capability registration declares the IPlayerReligion
 * type.
 */
package com.zenredex;

import com.zenredex.capability.IPlayerReligion;
import com.zenredex.network.ModMessages;
import com.zenredex.registry.ModBlocks;
import com.zenredex.registry.ModCreativeTab;
import com.zenredex.registry.ModItems;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Entry point: wires the registers, the player capability and the network channel to the mod bus. */
@Mod("religions")
public class ReligionsMod {

    public ReligionsMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModCreativeTab.TABS.register(bus);
        // Subscribes the non-static @SubscribeEvent methods of this instance; without this line
        // neither setup handler below would ever run.
        bus.register(this);
    }

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        ModMessages.register();
    }

    @SubscribeEvent
    public void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(IPlayerReligion.class);
    }
}
