// Stand-in for Minecraft's FriendlyByteBuf (no Mojang code): varints, UTF-8 strings and UUIDs over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /**
     * Neither this nor m_130277_ checks a length; the game refuses strings over 32767 characters,
     * and over-long lengths on read, with an exception.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130077_(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }

    public int readInt() { return buf.readInt(); }

    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }

    public long readLong() { return buf.readLong(); }

    public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }

    public int readableBytes() { return buf.readableBytes(); }
}
