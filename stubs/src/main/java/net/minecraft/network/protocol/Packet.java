// Stand-in for Minecraft's Packet (no Mojang code): a message from server to client.
package net.minecraft.network.protocol;

public interface Packet {}
