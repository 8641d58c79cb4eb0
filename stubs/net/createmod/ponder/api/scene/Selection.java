// Stand-in for Ponder's Selection: a set of block positions in a scene.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public final class Selection {
    private final Set<BlockPos> positions;

    public Selection(Set<BlockPos> positions) { this.positions = Set.copyOf(positions); }

    public Set<BlockPos> positions() { return positions; }

    public Selection add(Selection other) {
        Set<BlockPos> union = new LinkedHashSet<>(positions);
        union.addAll(other.positions);
        return new Selection(union);
    }

    public Selection substract(Selection other) {
        Set<BlockPos> rest = new LinkedHashSet<>(positions);
        rest.removeAll(other.positions);
        return new Selection(rest);
    }
}
