/*
 * Record that bundles seat collision shapes for rows along Z and along X together with the seat
 * height offset. of() builds the X shapes by swapping the X and Z coordinates of the Z shapes.
 */
package pelvavan.upo.casualswing.content.seat;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * 座席の形状(Z軸向きと X軸向き)と座面オフセットをまとめたもの。
 */
public record SwingSeatProfile(
        VoxelShape zMiddle,
        VoxelShape zSingle, VoxelShape zLeft, VoxelShape zRight,
        VoxelShape xMiddle,
        VoxelShape xSingle, VoxelShape xLeft, VoxelShape xRight,
        double seatOffset
) {
    /**
     * Coordinates are in pixels of a 16-unit block, in the order x0, y0, z0, x1, y1, z1.
     */
    private static VoxelShape box(double[] coords) {
        return Block.box(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
    }

    private static VoxelShape boxSwapXZ(double[] coords) {
        // 東西向き用に X と Z を入れ替える
        return Block.box(coords[2], coords[1], coords[0], coords[5], coords[4], coords[3]);
    }

    /**
     * Z軸向きの形状から X軸向きの形状も作る。
     * 配列の定義: { x0, y0, z0, x1, y1, z1 } (ピクセル単位)
     */
    public static SwingSeatProfile of(
            double[] zMiddle,
            double[] zSingle, double[] zLeft, double[] zRight,
            double seatOffset) {
        // xLeft is built from zRight and xRight from zLeft, so left and right swap along with the
        // axes; getShape then picks between them by facing.
        return new SwingSeatProfile(
                box(zMiddle), box(zSingle), box(zLeft), box(zRight),
                boxSwapXZ(zMiddle), boxSwapXZ(zSingle), boxSwapXZ(zRight), boxSwapXZ(zLeft),
                seatOffset);
    }
}
