// Stand-in for Mojang's brigadier CommandNode (no Mojang code): one literal or argument node of the tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    /** Null for a literal node. */
    public final ArgumentType<?> type;
    public Command<S> command;
    public final Predicate<S> requirement;
    public final SuggestionProvider<S> suggestions;
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
                       SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestions = suggestions;
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) { children.put(node.name, node); return; }
        if (node.command != null) old.command = node.command;
        for (CommandNode<S> child : node.children.values()) old.addChild(child);
    }

    /** The visible child matching the word: a literal of that name, else the first argument child (parsed into args). */
    public CommandNode<S> match(String word, S source, Map<String, Object> args) throws CommandSyntaxException {
        // Only the first usable argument child is parsed; brigadier tries each argument child and
        // keeps the best parse.
        CommandNode<S> argument = null;
        for (CommandNode<S> child : children.values()) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) {
                if (child.name.equals(word)) return child;
            } else if (argument == null) {
                argument = child;
            }
        }
        if (argument == null || word.isEmpty()) throw new CommandSyntaxException("Unknown or incomplete command");
        args.put(argument.name, argument.type.parse(word));
        return argument;
    }
}
