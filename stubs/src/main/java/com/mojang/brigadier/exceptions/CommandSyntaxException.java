// Stand-in for Mojang's brigadier CommandSyntaxException (no Mojang code): a command failure with a plain message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
