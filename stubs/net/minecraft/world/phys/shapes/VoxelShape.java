// Stand-in for Minecraft 1.21.1's VoxelShape: a block's shape as boxes in block units (0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(List.of());
    public static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public double max(Direction.Axis axis) {
        double max = 0;
        for (AABB b : boxes) max = Math.max(max, axis == Direction.Axis.X ? b.maxX : axis == Direction.Axis.Y ? b.maxY : b.maxZ);
        return max;
    }

    /** Whether one box of the shape covers the whole given face of the block. */
    public boolean coversFace(Direction face) {
        for (AABB b : boxes) {
            boolean spanX = b.minX <= 0 && b.maxX >= 1, spanY = b.minY <= 0 && b.maxY >= 1, spanZ = b.minZ <= 0 && b.maxZ >= 1;
            boolean covers = switch (face) {
                case DOWN -> b.minY <= 0 && spanX && spanZ;
                case UP -> b.maxY >= 1 && spanX && spanZ;
                case NORTH -> b.minZ <= 0 && spanX && spanY;
                case SOUTH -> b.maxZ >= 1 && spanX && spanY;
                case WEST -> b.minX <= 0 && spanY && spanZ;
                case EAST -> b.maxX >= 1 && spanY && spanZ;
            };
            if (covers) return true;
        }
        return false;
    }
}
