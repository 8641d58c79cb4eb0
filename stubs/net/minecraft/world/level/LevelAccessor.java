// Stand-in for Minecraft 1.21.1's LevelAccessor: the level as a block's shape update sees it.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
