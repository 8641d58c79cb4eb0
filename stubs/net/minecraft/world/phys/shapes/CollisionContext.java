// Stand-in for Minecraft 1.21.1's CollisionContext: who a shape is asked for (here always nobody in particular).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
}
