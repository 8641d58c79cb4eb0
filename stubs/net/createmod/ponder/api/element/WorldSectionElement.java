// Stand-in for Ponder's WorldSectionElement: a part of the scene's world that moves on its own.
package net.createmod.ponder.api.element;

import net.createmod.ponder.api.scene.Selection;
import net.minecraft.world.phys.Vec3;

public class WorldSectionElement {
    private final Selection selection;
    private Vec3 centerOfRotation = Vec3.ZERO;
    private Vec3 rotation = Vec3.ZERO;

    public WorldSectionElement(Selection selection) { this.selection = selection; }

    public Selection selection() { return selection; }
    public Vec3 centerOfRotation() { return centerOfRotation; }
    public Vec3 rotation() { return rotation; }
    public void setCenterOfRotation(Vec3 center) { centerOfRotation = center; }
    public void rotate(double x, double y, double z) { rotation = rotation.add(x, y, z); }
}
