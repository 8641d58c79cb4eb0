/*
 * A physics-free seat entity pinned to a swing seat block that carries one rider and, each tick,
 * follows the seat's block entity to its rope master and takes the swing state from it. The server
 * writes the origin block, target amplitude and braking flag into synced data, and the client
 * copies them back into the master block entity. Rider placement, camera offset and model tilt all
 * come from the master's swing angle, which rotates the seat corner and surface offset around the
 * top centre of the master block. On the server the entity discards itself when the seat block is
 * gone, or when it has been empty for more than ten ticks.
 */
package pelvavan.upo.casualswing.content.entity;

import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.seat.BaseSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlockEntity;
import pelvavan.upo.casualswing.registry.ModEntities;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public class SwingSeatEntity extends Entity {

    /**
     * The seat block this entity belongs to. It stays null until setOriginPos or loading sets it,
     * and on the client it is replaced by the synced ORIGIN_POS.
     */
    private BlockPos originPos = null;
    /**
     * The top centre of the seat block plus the block's full passenger offset, rebuilt by
     * updateOriginVec and used by the static fallback placement.
     */
    private Vec3 originVec = null;
    /**
     * Gives a newly created seat ten ticks to receive a rider before the server discards it.
     */
    private int aliveTicks = 0;
    /**
     * True only while updateSwingState found a readable seat block entity and a final rope master
     * during this tick.
     */
    private boolean isSwing = false;

    // Swing angle cached once per tick by updateSwingState().
    private double currentSwingAngleRad = 0.0;

    /**
     * Holds the same value as currentSwingAngleRad, taken at partial tick 1.0, and is read through
     * getSwingAngleRad.
     */
    private double tiltAngleRad = 0.0;
    /**
     * Holds the last axis chosen by isSwingAlongXFor, which also falls back to it when the
     * master's render corners are unknown.
     */
    private boolean isSwingAlongX = false;

    // Rope pivot cached once per tick by updateSwingState(), exposed through getPivot().
    private double currentPivotX, currentPivotY, currentPivotZ;

    /**
     * Lets clients find the seat block; it stays empty until the server sets it.
     */
    private static final EntityDataAccessor<Optional<BlockPos>> ORIGIN_POS = SynchedEntityData.defineId(SwingSeatEntity.class, EntityDataSerializers.OPTIONAL_BLOCK_POS);
    /**
     * The server decides this value, and clients copy it into the rope master every tick.
     */
    private static final EntityDataAccessor<Float> TARGET_AMPLITUDE = SynchedEntityData.defineId(SwingSeatEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> IS_BRAKING = SynchedEntityData.defineId(SwingSeatEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * For folded-leg sitters, 0.65 is added back later, so they net -0.5 below the seat surface,
     * while others sit 0.05 above it.
     */
    private static final double FOLDED_LEG_Y_OFFSET = -1.15;
    private static final double STRAIGHT_LEG_Y_OFFSET = 0.05;
    /**
     * Extra lift that only the static fallback in positionRider adds.
     */
    private static final double STATIC_SEAT_Y_OFFSET = 0.05;

    public SwingSeatEntity(EntityType<?> type, Level level) {
        super(type, level);
        // With noPhysics set, movement skips collision, which suits an entity that is re-pinned to
        // the block centre every tick.
        this.noPhysics = true;
    }

    public SwingSeatEntity(Level level) {
        this(ModEntities.SEAT.get(), level);
    }

    /**
     * Only the server writes ORIGIN_POS; clients copy it in tick.
     */
    public void setOriginPos(BlockPos pos) {
        this.originPos = pos;
        updateOriginVec();
        if (!level().isClientSide) {
            this.entityData.set(ORIGIN_POS, Optional.of(pos));
        }
    }

    /**
     * Returns zero while the seat is not swinging; otherwise it returns the cached end-of-tick
     * angle, not an interpolated one.
     */
    public double getSwingAngleRad() { return isSwing ? this.tiltAngleRad : 0.0; }

    /**
     * Walks from the seat block entity to its master and returns the master's angle at partialTick
     * in radians, or 0 if any step cannot be read or has the wrong type. Unlike computeRiderPos,
     * it does not require isFinalMaster.
     */
    public double computeTiltAngleRad(float partialTick) {
        if (!isSwing || !canReadBlock(originPos)) return 0.0;
        if (!(level().getBlockEntity(originPos) instanceof SwingSeatBlockEntity seatBe)) return 0.0;

        BlockPos masterPos = seatBe.getMasterPos();
        if (!canReadBlock(masterPos)) return 0.0;
        if (!(level().getBlockEntity(masterPos) instanceof BaseSwingRopeBlockEntity masterBe)) return 0.0;
        if (masterBe.getRenderTopLeft() == null) return 0.0;

        // Reads the rope master's swing angle interpolated at the given partial tick.
        double visualAngle = masterBe.getSwingAngleDegrees(partialTick);
        return Math.toRadians(visualAngle);
    }


    public boolean isSwingAlongX() { return isSwingAlongX; }
    public boolean isSwinging() { return isSwing; }
    /**
     * A new array is built on each call, so writes to it never reach the cached pivot fields.
     */
    public double[] getPivot() { return new double[]{currentPivotX, currentPivotY, currentPivotZ}; }
    public double[] getOriginVec() { return originVec == null ? null : new double[]{originVec.x, originVec.y, originVec.z}; }

    /**
     * Returns the cached Vec3 itself, which may be null.
     */
    public Vec3 getOriginVecRaw() {
        return originVec;
    }

    public BlockPos getOriginBlockPos() {
        return originPos;
    }

    /**
     * Guards every block read: it is false after removal, for a null position, or when pos is not
     * in a loaded chunk.
     */
    private boolean canReadBlock(BlockPos pos) {
        return !isRemoved() && pos != null && level() != null && level().isLoaded(pos);
    }

    /**
     * Adds the leg offset, the seat block's own offset and the custom sitter offset. For example,
     * a player on a seat with offset 0.1 gets -1.15 + 0.1 + 0.65 = -0.4.
     */
    public double getRiderYOffset(Entity passenger) {
        double offset = isFoldedLegSitter(passenger) ? FOLDED_LEG_Y_OFFSET : STRAIGHT_LEG_Y_OFFSET;
        if (canReadBlock(originPos) && level().getBlockState(originPos).getBlock() instanceof BaseSwingSeatBlock seatBlock) {
            offset += seatBlock.getSeatOffset();
        }
        offset += getCustomEntitySeatOffset(passenger);
        return offset;
    }

    // Computes the rider position from the rope master's swing angle at the given partial tick,
    // rotating the seat around the rope pivot. Returns null when there is no rope/seat context
    // to compute against.
    public Vec3 computeRiderPos(Entity passenger, float partialTick) {
        if (!canReadBlock(originPos) || originVec == null) return null;
        if (!(level().getBlockEntity(originPos) instanceof SwingSeatBlockEntity seatBe)) return null;

        BlockPos masterPos = seatBe.getMasterPos();
        if (!canReadBlock(masterPos)) return null;
        if (!(level().getBlockEntity(masterPos) instanceof BaseSwingRopeBlockEntity masterBe)) return null;
        if (masterBe.getRenderTopLeft() == null || !masterBe.isFinalMaster()) return null;

        double visualAngle = masterBe.getSwingAngleDegrees(partialTick);
        double angleRad = Math.toRadians(visualAngle);

        // The pivot is the top centre of the master block; a master at (10,70,4) gives
        // (10.5,71,4.5).
        double pivotX = masterPos.getX() + 0.5;
        double pivotY = masterPos.getY() + 1.0;
        double pivotZ = masterPos.getZ() + 0.5;

        // This is the vector from the pivot to the seat block's minimum corner; a seat at
        // (10,67,4) gives (-0.5,-4,-0.5) before rotation.
        Vector3d relCorner = new Vector3d(originPos.getX() - pivotX, originPos.getY() - pivotY, originPos.getZ() - pivotZ);
        // When alongX is true, the offsets rotate about the X axis, so motion lies in the Y–Z
        // plane; otherwise they rotate about Z.
        boolean alongX = isSwingAlongXFor(level(), masterBe);
        if (alongX) {
            relCorner.rotateX(angleRad);
        } else {
            relCorner.rotateZ(angleRad);
        }

        double cornerX = pivotX + relCorner.x;
        double cornerY = pivotY + relCorner.y;
        double cornerZ = pivotZ + relCorner.z;

        // The default surface point is the block's top centre. A seat block sets the height to its
        // surface Y and shifts X and Z by its passenger offset, but ignores that offset's Y.
        double offX = 0.5;
        double offY = 1.0;
        double offZ = 0.5;
        BlockState seatState = level().getBlockState(originPos);
        if (seatState.getBlock() instanceof BaseSwingSeatBlock seatBlock) {
            Vec3 passengerOff = seatBlock.getPassengerOffset(seatState);
            offX += passengerOff.x;
            offZ += passengerOff.z;
            offY = seatBlock.getSeatSurfaceY(seatState);
        }

        // Rotating the surface offset by the same angle keeps the rider on the tilted seat surface
        // instead of at the corner.
        Vector3d surfaceOff = new Vector3d(offX, offY, offZ);
        if (alongX) {
            surfaceOff.rotateX(angleRad);
        } else {
            surfaceOff.rotateZ(angleRad);
        }

        double baseX = cornerX + surfaceOff.x;
        double baseY = cornerY + surfaceOff.y;
        double baseZ = cornerZ + surfaceOff.z;

        // The rider Y offset is added after rotation, so it stays vertical at any swing angle.
        double offset = getRiderYOffset(passenger);
        double footY = baseY + offset;

        return new Vec3(baseX, footY, baseZ);
    }

    /**
     * Corners that differ in X give true. If both corners coincide, a seat facing along Z gives
     * true, any other facing gives false, and a state without FACING gives false.
     */
    private boolean isSwingAlongXFor(Level level, BaseSwingRopeBlockEntity masterBe) {
        BlockPos tl = masterBe.getRenderTopLeft();
        BlockPos tr = masterBe.getRenderTopRight();
        if (tl == null || tr == null) return isSwingAlongX;
        if (tl.equals(tr) && canReadBlock(originPos)) {
            BlockState seatState = level.getBlockState(originPos);
            if (seatState.hasProperty(BaseSwingSeatBlock.FACING)) {
                return seatState.getValue(BaseSwingSeatBlock.FACING).getAxis() == Direction.Axis.Z;
            }
            return false;
        }
        return tl.getX() != tr.getX();
    }

    @Override
    public void tick() {
        super.tick();
        aliveTicks++;

        // Clients take the origin from synced data, because setOriginPos writes the entity data
        // only on the server.
        if (level().isClientSide) {
            BlockPos syncedPos = this.entityData.get(ORIGIN_POS).orElse(null);
            if (syncedPos != null && !syncedPos.equals(this.originPos)) this.originPos = syncedPos;
        }

        // While the seat chunk is unloaded, the seat stops swinging and skips all later work,
        // including the discard check.
        if (originPos != null && !canReadBlock(originPos)) {
            this.isSwing = false;
            return;
        }

        // Re-pins the entity to the seat block centre every tick and refreshes originVec.
        updateOriginVec();

        if (!level().isClientSide) {
            // The server discards the entity when it has been empty after its first ten ticks,
            // when it has no origin, or when the seat block is no longer a swing seat.
            if ((!this.isVehicle() && aliveTicks > 10) || this.originPos == null || !(level().getBlockState(this.originPos).getBlock() instanceof BaseSwingSeatBlock)) {
                this.discard();
                return;
            }
        }
        updateSwingState();
    }

    private void updateSwingState() {
        // Cleared first, so that any early return below leaves the seat not swinging.
        this.isSwing = false;
        if (!canReadBlock(originPos) || originVec == null) return;
        if (!(level().getBlockEntity(originPos) instanceof SwingSeatBlockEntity seatBe)) return;

        BlockPos masterPos = seatBe.getMasterPos();
        if (!canReadBlock(masterPos)) return;
        if (!(level().getBlockEntity(masterPos) instanceof BaseSwingRopeBlockEntity masterBe)) return;

        if (masterBe.getRenderTopLeft() == null || !masterBe.isFinalMaster()) { this.isSwing = false; return; }

        Entity passenger = this.getFirstPassenger();

        // The server sets the drive from the passenger. A player pressing forward targets 90
        // unbraked, a player pressing back targets 10 braked, and any other rider targets 10
        // unbraked. rideTimeout is reset to 3 on each tick the seat is ridden.
        if (!level().isClientSide) {
            if (passenger instanceof LivingEntity livingPassenger) {
                masterBe.rideTimeout = 3;
                if (livingPassenger instanceof Player player) {
                    if (player.zza > 0.0F) { masterBe.targetAmplitude = 90.0F; masterBe.isBraking = false; }
                    else if (player.zza < 0.0F) { masterBe.targetAmplitude = 10.0F; masterBe.isBraking = true; }
                    else { masterBe.targetAmplitude = 10.0F; masterBe.isBraking = false; }
                } else { masterBe.targetAmplitude = 10.0F; masterBe.isBraking = false; }
            } else if (passenger != null) {
                masterBe.rideTimeout = 3; masterBe.targetAmplitude = 10.0F; masterBe.isBraking = false;
            }
            // These values are published even without a passenger, so clients copy whatever the
            // master currently holds.
            this.entityData.set(TARGET_AMPLITUDE, masterBe.targetAmplitude);
            this.entityData.set(IS_BRAKING, masterBe.isBraking);
        } else {
            // The client overwrites the master's drive with the server's synced values, so both
            // sides aim at the same target.
            masterBe.targetAmplitude = this.entityData.get(TARGET_AMPLITUDE);
            masterBe.isBraking = this.entityData.get(IS_BRAKING);
            if (passenger != null) masterBe.rideTimeout = 3;
        }

        this.isSwing = true;
        this.isSwingAlongX = isSwingAlongXFor(level(), masterBe);

        // Partial tick 1.0 gives the angle at the end of this tick.
        this.currentSwingAngleRad = Math.toRadians(masterBe.getSwingAngleDegrees(1.0f));
        this.tiltAngleRad = this.currentSwingAngleRad;

        // The pivot matches the one in computeRiderPos: the top centre of the master block.
        this.currentPivotX = masterPos.getX() + 0.5; this.currentPivotY = masterPos.getY() + 1.0; this.currentPivotZ = masterPos.getZ() + 0.5;
    }

    @Override
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int interpolationSteps) {
        // Once an origin is set, network position updates are ignored and the entity stays at the
        // seat block centre.
        if (this.originPos == null) {
            super.lerpTo(x, y, z, yaw, pitch, interpolationSteps);
        } else {
            this.setPos(this.originPos.getX() + 0.5, this.originPos.getY() + 0.5, this.originPos.getZ() + 0.5);
        }
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (!this.hasPassenger(passenger) || !canReadBlock(originPos)) return;

        // While swinging, the rider goes to the end-of-tick rope position; a null result falls
        // through to the static placement.
        if (this.isSwing) {
            Vec3 target = computeRiderPos(passenger, 1.0f);
            if (target != null) {
                callback.accept(passenger, target.x, target.y, target.z);
                return;
            }
        }

        // Fallback: sit straight on top of the seat block, no rope math.
        double baseX = originVec != null ? originVec.x : getX();
        double surfaceY = 1.0;
        if (originPos != null && level().getBlockState(originPos).getBlock() instanceof BaseSwingSeatBlock sb) surfaceY = sb.getSeatSurfaceY(level().getBlockState(originPos));
        // With no origin, the entity's own position is used. For example, a seat at y=64 with
        // surface 0.5, seat offset 0 and a player rider gives 64.5 + (-0.5 + 0.05) = 64.05.
        double baseY = originPos != null ? originPos.getY() + surfaceY : getY();
        double baseZ = originVec != null ? originVec.z : getZ();
        double offsetSetting = getRiderYOffset(passenger) + STATIC_SEAT_Y_OFFSET;
        callback.accept(passenger, baseX, baseY + offsetSetting, baseZ);
    }

    /**
     * At an amplitude of 20 or more, the rider leaves from its current swung position, half a
     * block up. Otherwise it leaves 1.2 blocks ahead along FACING, so a north-facing seat at z=4
     * gives z=3.3, or just above the entity when there is no FACING.
     */
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        if (!canReadBlock(originPos)) return new Vec3(this.getX(), this.getY() + 0.5D, this.getZ());

        if (level().getBlockEntity(originPos) instanceof SwingSeatBlockEntity seatBe) {
            BlockPos masterPos = seatBe.getMasterPos();
            if (canReadBlock(masterPos) && level().getBlockEntity(masterPos) instanceof BaseSwingRopeBlockEntity masterBe) {
                if (masterBe.currentAmplitude >= 20.0f) {
                    Vec3 riderPos = computeRiderPos(passenger, 1.0f);
                    if (riderPos != null) return riderPos.add(0.0, 0.5, 0.0);
                }
            }
        }

        BlockState state = level().getBlockState(originPos);
        if (state.hasProperty(BaseSwingSeatBlock.FACING)) {
            Direction facing = state.getValue(BaseSwingSeatBlock.FACING);
            double forwardOffset = 1.2D;
            return new Vec3(originPos.getX() + 0.5D + (facing.getStepX() * forwardOffset), originPos.getY() + 0.5D, originPos.getZ() + 0.5D + (facing.getStepZ() * forwardOffset));
        }
        return new Vec3(this.getX(), this.getY() + 0.5D, this.getZ());
    }

    @Override
    protected void removePassenger(Entity passenger) {
        // super runs first, so the rider is already detached. The rest is skipped when either
        // entity is removed or the seat chunk is unloaded.
        super.removePassenger(passenger);
        if (isRemoved() || passenger.isRemoved() || !canReadBlock(originPos)) return;

        if (passenger instanceof TamableAnimal tamableAnimal) tamableAnimal.setInSittingPose(false);

        if (!level().isClientSide && passenger instanceof LivingEntity living && originPos != null) {
            if (level().getBlockEntity(originPos) instanceof SwingSeatBlockEntity seatBe) {
                BlockPos masterPos = seatBe.getMasterPos();
                if (canReadBlock(masterPos) && level().getBlockEntity(masterPos) instanceof BaseSwingRopeBlockEntity masterBe) {
                    float amplitude = masterBe.currentAmplitude;
                    // Below 15 the rider stops dead; hurtMarked makes the server send the new
                    // velocity to the client.
                    if (amplitude < 15.0f) {
                        living.setDeltaMovement(0, 0, 0); living.hurtMarked = true;
                    } else {
                        // The throw direction runs between the rider positions computed at partial
                        // ticks 1.0 and 2.0.
                        Vec3 current = computeRiderPos(passenger, 1.0f), next = computeRiderPos(passenger, 2.0f);
                        if(current == null || next == null) return;
                        Vec3 movementDir = next.subtract(current).normalize();
                        // The force scales linearly up to 1.6 at amplitude 90, and vertical speed
                        // is at least 0.3 times the scale. Amplitude 45 gives scale 0.5, force 0.8
                        // and an upward speed of at least 0.15.
                        double forceScale = amplitude / 90.0;
                        double maxThrowForce = 1.6, throwForce = maxThrowForce * forceScale;
                        living.setDeltaMovement(movementDir.x * throwForce, Math.max(movementDir.y * throwForce, 0.3 * forceScale), movementDir.z * throwForce);
                        living.hurtMarked = true;
                    }
                }
            }
        }
    }

    /**
     * This value is also the pivot height the renderer uses for these riders' model tilt.
     */
    public static double getCustomEntitySeatOffset(Entity entity) {
        if (isFoldedLegSitter(entity)) return 0.65;
        return 0.0;
    }

    /**
     * The instanceof checks also match subclasses of each listed type.
     */
    public static boolean isFoldedLegSitter(Entity entity) {
        if (entity instanceof Player) return true; if (entity instanceof Zombie) return true; if (entity instanceof Skeleton) return true;
        if (entity instanceof Piglin) return true; if (entity instanceof PiglinBrute) return true; if (entity instanceof ZombifiedPiglin) return true;
        if (entity instanceof Raider) return true;
        return false;
    }

    /**
     * Allows at most one passenger.
     */
    @Override protected boolean canAddPassenger(Entity passenger) { return this.getPassengers().isEmpty(); }

    /**
     * Does nothing while the seat block cannot be read, which keeps the previous originVec.
     */
    private void updateOriginVec() {
        if (!canReadBlock(originPos)) return;
        BlockState state = level().getBlockState(originPos);
        Vec3 customOffset = Vec3.ZERO;

        if (state.getBlock() instanceof BaseSwingSeatBlock seatBlock) {
            customOffset = seatBlock.getPassengerOffset(state);
        }

        double anchorX = this.originPos.getX() + 0.5;
        double anchorY = this.originPos.getY() + 0.5;
        double anchorZ = this.originPos.getZ() + 0.5;

        // Calls setPos only when the entity is off the anchor.
        if (this.getX() != anchorX || this.getY() != anchorY || this.getZ() != anchorZ) {
            this.setPos(anchorX, anchorY, anchorZ);
        }

        // Unlike computeRiderPos, this keeps the passenger offset's Y.
        this.originVec = new Vec3(this.originPos.getX() + 0.5 + customOffset.x, this.originPos.getY() + 1.0 + customOffset.y, this.originPos.getZ() + 0.5 + customOffset.z);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(ORIGIN_POS, Optional.empty()); builder.define(TARGET_AMPLITUDE, 0.0f); builder.define(IS_BRAKING, false);
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        // Loading restores the origin, re-pins the entity and republishes the origin to synced
        // data.
        if (tag.contains("OriginPos")) { this.originPos = BlockPos.of(tag.getLong("OriginPos")); updateOriginVec(); this.entityData.set(ORIGIN_POS, Optional.of(this.originPos)); }
    }

    /**
     * The origin is stored as a packed long; nothing is written when it is null.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (this.originPos != null) tag.putLong("OriginPos", this.originPos.asLong()); }
}
