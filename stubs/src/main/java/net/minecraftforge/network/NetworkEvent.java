// Stand-in for Forge's NetworkEvent (no Forge code): the context a message is handled in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }
        /** The player who sent a client-to-server message; null on the client. */
        public ServerPlayer getSender() { return sender; }
        public boolean getPacketHandled() { return packetHandled; }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        /** This process has one thread for both sides, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
