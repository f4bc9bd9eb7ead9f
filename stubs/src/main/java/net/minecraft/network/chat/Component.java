// Stand-in for Minecraft's Component (no Mojang code): literal or translated text with appended parts.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args.clone()); }

    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text, null); }

    static MutableComponent m_237119_() { return m_237113_(""); }
}
