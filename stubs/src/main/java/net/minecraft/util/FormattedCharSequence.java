// Stand-in for Minecraft's FormattedCharSequence (no Mojang code): one wrapped line of text.
package net.minecraft.util;

public final class FormattedCharSequence {
    private final String text;

    public FormattedCharSequence(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
