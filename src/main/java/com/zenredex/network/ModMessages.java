/*
 * Builds the mod's single network channel and registers six packet types on it, four
 * server-to-client and two client-to-server, each with a decoder, an encoder and a main-thread
 * handler. The static helpers then send through that channel: to the server, to one player, to
 * every online player, or as a state sync followed by a menu-open request. register must run
 * before any send, because every helper uses the channel it stores.
 */
package com.zenredex.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    /**
     * Null until register runs, so any send before that throws a NullPointerException.
     */
    private static SimpleChannel INSTANCE;
    private static int packetId = 0;

    /**
     * Returns 0, 1, 2 and so on in call order, so each packet's id is its position in register.
     * Moving or inserting a registration shifts the ids of every later packet, and both sides must
     * register in the same order.
     */
    private static int id() {
        return packetId++;
    }

    public static void register() {
        SimpleChannel channel = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("religions", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();
        // The channel is stored before the registrations below, and each messageBuilder chain adds
        // one packet type.
        INSTANCE = channel;

        channel.messageBuilder(OpenReligionScreenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(OpenReligionScreenS2CPacket::new)
                .encoder(OpenReligionScreenS2CPacket::toBytes)
                .consumerMainThread(OpenReligionScreenS2CPacket::handle)
                .add();

        channel.messageBuilder(SelectReligionC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SelectReligionC2SPacket::new)
                .encoder(SelectReligionC2SPacket::toBytes)
                .consumerMainThread(SelectReligionC2SPacket::handle)
                .add();

        channel.messageBuilder(SyncReligionS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncReligionS2CPacket::new)
                .encoder(SyncReligionS2CPacket::toBytes)
                .consumerMainThread(SyncReligionS2CPacket::handle)
                .add();

        channel.messageBuilder(OpenMenuS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(OpenMenuS2CPacket::new)
                .encoder(OpenMenuS2CPacket::toBytes)
                .consumerMainThread(OpenMenuS2CPacket::handle)
                .add();

        channel.messageBuilder(SyncStateS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncStateS2CPacket::new)
                .encoder(SyncStateS2CPacket::toBytes)
                .consumerMainThread(SyncStateS2CPacket::handle)
                .add();

        // As the sixth registration, this packet gets id 5.
        channel.messageBuilder(MenuActionC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(MenuActionC2SPacket::new)
                .encoder(MenuActionC2SPacket::toBytes)
                .consumerMainThread(MenuActionC2SPacket::handle)
                .add();
    }

    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // The PLAYER distributor targets only the given player.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /** Push fresh politics state to every online player. */
    public static void syncStateToAll(MinecraftServer server) {
        // Each player gets a snapshot built for that player. The packet holds personal fields (own
        // religion, leader flag and candidates) as well as shared ones, so one packet cannot serve
        // everyone.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            sendToPlayer(SyncStateS2CPacket.forPlayer(p), p);
        }
    }

    /** Open the religion menu for one player (with fresh state). */
    public static void openMenuFor(ServerPlayer player) {
        // The state is sent first on the same connection, so the client has current data before
        // the menu-open request arrives.
        sendToPlayer(SyncStateS2CPacket.forPlayer(player), player);
        sendToPlayer(new OpenMenuS2CPacket(), player);
    }
}
