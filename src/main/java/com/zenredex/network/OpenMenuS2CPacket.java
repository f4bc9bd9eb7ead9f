/*
 * Server-to-client signal with no payload: both constructors and toBytes do nothing, so it travels
 * as an empty message. On receipt, handle opens the main menu on the client.
 */
package com.zenredex.network;

import com.zenredex.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S2C: opens the control panel. Carries no data. */
public class OpenMenuS2CPacket {

    public OpenMenuS2CPacket() {
    }

    public OpenMenuS2CPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The open is queued on the main thread through enqueueWork and runs only on the client
        // distribution.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.openMainMenu()));
        return true;
    }
}
