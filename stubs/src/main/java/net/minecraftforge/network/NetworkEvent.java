// Stand-in for Forge's NetworkEvent (no Forge code): the context a message is handled in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The player who sent a client-to-server message; null on the client. */
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) {}

        /** This process has one thread for both sides, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
