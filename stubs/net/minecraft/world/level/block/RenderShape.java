// Stand-in for Minecraft 1.21.1's RenderShape: whether a block state draws its model.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
