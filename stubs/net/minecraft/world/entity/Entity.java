// Stand-in for Minecraft 1.21.1's Entity: position, previous position, motion, riding, synched data, discard and NBT.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot, yHeadRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean noPhysics;
    public boolean hurtMarked;
    private boolean removed;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    /** The start of Minecraft's entity tick: the previous position is remembered. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
    }

    /** A position sent from the server, moved to over a few steps in Minecraft; here at once. */
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    /** Removes the entity from its level; riders and vehicle let go of it, as in Minecraft. */
    public void discard() {
        removed = true;
        stopRiding();
        getPassengers().forEach(Entity::stopRiding);
    }
    public boolean isRemoved() { return removed; }

    // --- riding

    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }

    public boolean startRiding(Entity newVehicle) {
        // Minecraft also refuses a vehicle that rides this entity, directly or through its own
        // vehicles; no such loop check is made here.
        if (newVehicle == vehicle || !newVehicle.canAddPassenger(this)) return false;
        if (vehicle != null) stopRiding();
        vehicle = newVehicle;
        newVehicle.addPassenger(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    protected void addPassenger(Entity passenger) { passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }
    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }

    public final void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }

    protected void positionRider(Entity passenger, MoveFunction callback) {
        // The rider is put at the vehicle's exact position here, whereas Minecraft offsets it by
        // the vehicle's passenger attachment point.
        if (hasPassenger(passenger)) callback.accept(passenger, x, y, z);
    }

    /**
     * Minecraft returns the top of the vehicle's bounding box, not its position as here.
     */
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(x, y, z); }

    // --- saving

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only the subclass data is written; Minecraft also saves position, motion, rotation, UUID
        // and other base fields, and its load reads them back.
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
