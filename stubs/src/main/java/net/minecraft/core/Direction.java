// Stand-in for Minecraft's Direction (no Mojang code): the four horizontal facings and up/down.
package net.minecraft.core;

public enum Direction {
    DOWN(0, 0), UP(0, 0), NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

    private final int stepX;
    private final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public int m_122429_() { return stepX; }
    public int m_122431_() { return stepZ; }

    /** The horizontal facing of a yaw in degrees (0 south, 90 west, 180 north, 270 east). */
    public static Direction fromYRot(double yRot) {
        return new Direction[] { SOUTH, WEST, NORTH, EAST }[(int) Math.floorMod(Math.round(yRot / 90.0), 4L)];
    }
}
