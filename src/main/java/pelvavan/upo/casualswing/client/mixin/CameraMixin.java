/*
 * Moves the client camera for a view entity riding a swinging SwingSeatEntity so that it follows
 * the seat's computed rider position instead of the entity's own interpolated position. The hook
 * runs right after the first setPosition call in Camera.setup. It adds the gap between
 * SwingSeatEntity.computeRiderPos and the entity's lerped position at the same partial tick, so
 * whatever offset that first call added on top of the entity stays in place.
 */
package pelvavan.upo.casualswing.client.mixin;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;

import net.minecraft.client.Camera;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow
    public abstract Vec3 getPosition();

    @Shadow
    protected abstract void setPosition(double x, double y, double z);

    @Inject(
            method = "setup",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setPosition(DDD)V", ordinal = 0, shift = At.Shift.AFTER)
    )
    private void casualswing$smoothRiderCamera(BlockGetter level, Entity renderViewEntity, boolean thirdPerson, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        if (!(renderViewEntity.getVehicle() instanceof SwingSeatEntity seat)) return;
        // Only a seat that found its rope master during the last tick counts as swinging;
        // otherwise the vanilla placement stays.
        if (!seat.isSwinging()) return;

        Vec3 riderPos = seat.computeRiderPos(renderViewEntity, partialTick);
        // Null means the seat or rope context could not be read, so the camera stays where setup
        // put it.
        if (riderPos == null) return;

        Vec3 localPos = this.getPosition();
        // Each axis adds riderPos minus the lerped entity position. For example, camera y 65.62,
        // lerped y 64.0 and riderPos y 63.5 give 65.12.
        double newX = localPos.x + riderPos.x - Mth.lerp(partialTick, renderViewEntity.xo, renderViewEntity.getX());
        double newY = localPos.y + riderPos.y - Mth.lerp(partialTick, renderViewEntity.yo, renderViewEntity.getY());
        double newZ = localPos.z + riderPos.z - Mth.lerp(partialTick, renderViewEntity.zo, renderViewEntity.getZ());
        this.setPosition(newX, newY, newZ);
    }
}
