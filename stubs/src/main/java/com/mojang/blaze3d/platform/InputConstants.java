// Stand-in for Mojang's InputConstants (no Mojang code): the kind of input a key mapping uses.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
