// Stand-in for Forge's SimpleChannel (no Forge code): every message is encoded with its registered
// encoder into bytes and decoded with its decoder before its handler runs. This process is one
// game, as in single player: messages to the local player are handled on the client side, those
// to other players are encoded and decoded but not handled.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** The client's own player; set by the host when it joins. */
    public static ServerPlayer localPlayer;

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    private record Message<M>(int id, NetworkDirection direction, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, FriendlyByteBuf> encoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public void sendToServer(Object msg) { deliver(msg, NetworkDirection.PLAY_TO_SERVER, localPlayer, true); }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        deliver(msg, NetworkDirection.PLAY_TO_CLIENT, null, target.player() == localPlayer);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object msg, NetworkDirection direction, ServerPlayer sender, boolean handle) {
        Message<M> out = (Message<M>) byClass.get(msg.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name);
        if (out.direction() != direction) throw new IllegalStateException(msg.getClass().getSimpleName() + " sent the wrong way");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.id());
        out.encoder().accept((M) msg, buf);
        Message<M> in = (Message<M>) byId.get(buf.m_130242_());
        M decoded = in.decoder().apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + msg.getClass().getSimpleName());
        if (handle) {
            NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
            // The handler runs at once on the sending thread and nothing marks it handled, whereas
            // Forge's consumerMainThread queues it onto the receiving side's main thread and sets
            // it handled.
            in.consumer().accept(decoded, () -> ctx);
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            Message<M> m = new Message<>(id, direction, decoder, encoder, consumer);
            if (byId.putIfAbsent(id, m) != null) throw new IllegalStateException("Duplicate message id " + id);
            byClass.put(type, m);
        }
    }
}
