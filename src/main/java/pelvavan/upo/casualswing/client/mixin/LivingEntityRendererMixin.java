/*
 * Tilts a living rider's model with the swing of the SwingSeatEntity it rides, after the vanilla
 * rotations are in place. The pose is raised to the rider's custom seat height, rotated by the
 * swing angle about a world X or Z axis, then lowered back, so the body pivots about that height.
 */
package pelvavan.upo.casualswing.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {

    @Inject(method = "setupRotations", at = @At("TAIL"))
    private void casualswing$tiltRiderWithSwing(LivingEntity entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale, CallbackInfo ci) {
        Entity vehicle = entity.getVehicle();
        if (!(vehicle instanceof SwingSeatEntity swingSeat)) return;
        if (!swingSeat.isSwinging()) return;

        double angleRad = swingSeat.computeTiltAngleRad(partialTick);
        // A zero angle would make the whole transform an identity, so the work is skipped.
        if (angleRad == 0) return;

        // This is zero for riders that are not folded-leg sitters, so they pivot at the pose
        // origin.
        float buttHeight = (float) SwingSeatEntity.getCustomEntitySeatOffset(entity);
        poseStack.translate(0.0F, buttHeight, 0.0F);

        // Undoing the body yaw before the axis rotation and restoring it afterwards makes the tilt
        // act about a world axis, not the model's turned one.
        float appliedYawDeg = 180.0F - yBodyRot;
        poseStack.mulPose(Axis.YP.rotationDegrees(-appliedYawDeg));

        Axis worldAxis = swingSeat.isSwingAlongX() ? Axis.XP : Axis.ZP;
        poseStack.mulPose(worldAxis.rotation((float) angleRad));

        poseStack.mulPose(Axis.YP.rotationDegrees(appliedYawDeg));
        poseStack.translate(0.0F, -buttHeight, 0.0F);
    }
}
