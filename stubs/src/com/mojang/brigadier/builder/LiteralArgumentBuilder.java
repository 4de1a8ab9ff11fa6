package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for brigadier's LiteralArgumentBuilder, which also serves as the literal node it builds. */
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A repeated literal replaces the earlier node here, whereas brigadier merges the new
        // node's children and command into the existing one.
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Follows the words down from this node and runs the command where they end. */
    public int run(List<String> words, S source) throws CommandSyntaxException {
        if (words.isEmpty()) {
            if (command == null) throw new CommandSyntaxException("Incomplete command");
            return command.run(new CommandContext<>(source));
        }
        LiteralArgumentBuilder<S> child = children.get(words.get(0));
        if (child == null) throw new CommandSyntaxException("Unknown command: " + words.get(0));
        return child.run(words.subList(1, words.size()), source);
    }
}
