// Stand-in for Minecraft's SharedSuggestionProvider (no Mojang code): suggests strings matching the partial word.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> strings, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String s : strings) if (s.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(s);
        return builder.buildFuture();
    }
}
