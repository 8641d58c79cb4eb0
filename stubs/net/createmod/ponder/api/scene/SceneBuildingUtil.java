// Stand-in for Ponder's SceneBuildingUtil: positions, selections and vectors in scene coordinates.
package net.createmod.ponder.api.scene;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    public SelectionUtil select() { return new SelectionUtil(); }
    public PositionUtil grid() { return new PositionUtil(); }
    public VectorUtil vector() { return new VectorUtil(); }

    public static class SelectionUtil {
        public Selection position(BlockPos pos) { return new Selection(Set.of(pos)); }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            Set<BlockPos> positions = new HashSet<>();
            for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
                for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                    for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) positions.add(new BlockPos(x, y, z));
            return new Selection(positions);
        }
    }

    public static class PositionUtil {
        public BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
    }

    public static class VectorUtil {
        public Vec3 topOf(BlockPos pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5); }
    }
}
