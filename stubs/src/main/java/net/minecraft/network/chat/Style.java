// Stand-in for Minecraft's Style (no Mojang code): a colour and formats, stored only.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public record Style(TextColor color, Set<ChatFormatting> formats) {
    public static final Style f_131099_ = new Style(null, Set.of());

    public Style m_131148_(TextColor color) { return new Style(color, formats); }

    Style with(ChatFormatting format) {
        Set<ChatFormatting> s = new LinkedHashSet<>(formats);
        s.add(format);
        return new Style(color, Collections.unmodifiableSet(s));
    }
}
