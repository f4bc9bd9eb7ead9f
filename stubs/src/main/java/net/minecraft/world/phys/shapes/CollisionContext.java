// Stand-in for Minecraft's CollisionContext (no Mojang code).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};
}
