// Stand-in for Mojang's brigadier CommandDispatcher (no Mojang code): a word-by-word command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    /** Adds the literal tree; a second registration of the same literal is merged into the first. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the input (no leading slash), words separated by single spaces. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(Arrays.asList(input.split(" ", -1)), source, args);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, args));
    }

    private CommandNode<S> walk(List<String> words, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) node = node.match(word, source, args);
        return node;
    }
}
