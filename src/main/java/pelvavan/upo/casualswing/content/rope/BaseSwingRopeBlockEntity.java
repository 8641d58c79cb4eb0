/*
 * Holds the swing state for a rope block: one block entity in a structure is flagged as final
 * master, and only that one advances the amplitude each tick. The amplitude eases toward a target
 * that is reset to zero once rideTimeout has counted down. The renderer reads an angle built from
 * the previous and current amplitude, blended by partialTick and passed to SwingMotion. Forming
 * and disbanding a structure are delegated to SwingStructureManager. saveAdditional writes the
 * same keys for disk saves and for the client update tag, so loadAdditional reads both.
 */
package pelvavan.upo.casualswing.content.rope;

import pelvavan.upo.casualswing.util.SwingMotion;
import pelvavan.upo.casualswing.util.SwingStructureManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * アクティブなロープのブロックエンティティ。
 * 1つのピボットブロックが「最終マスター」となり、構造全体のデータを保持する。
 */
public abstract class BaseSwingRopeBlockEntity extends BlockEntity {
    
    /**
     * Amplitude after the latest master tick; previousAmplitude keeps the value from the tick
     * before so rendering can blend between the two.
     */
    public float currentAmplitude = 0.0f;
    public float targetAmplitude = 0.0f;
    public float previousAmplitude = 0.0f;
    /**
     * Ticks left before tick forces targetAmplitude to zero; it is only counted down on the final
     * master.
     */
    public int rideTimeout = 0; 

    // 減衰速度の切り替えに使用
    public boolean isBraking = false;

    public enum SwingType { NONE, SINGLE, DOUBLE }
    public SwingType swingType = SwingType.NONE;

    // --- 統合リーダー方式のためのフィールド ---
    private boolean isFinalMaster = false;
    /**
     * Saved only when non-null; on load a missing key resets it to null.
     */
    @Nullable private BlockPos finalMasterPos = null;
    /**
     * Final and returned directly by getSwingParts, so callers change this list in place; it is
     * saved only from a master with at least one part.
     */
    private final List<BlockPos> swingParts = new ArrayList<>();
    // 描画用の四隅参照
    @Nullable private BlockPos renderTopLeft;
    @Nullable private BlockPos renderTopRight;
    @Nullable private BlockPos renderBottomLeft;
    @Nullable private BlockPos renderBottomRight;

    protected BaseSwingRopeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Rises by 0.3 per tick and falls by 0.15, or by 1.5 when braking, never overshooting the
     * target. For example, from 0 toward 1.0 it goes 0.3, 0.6, 0.9, 1.0; from 1.0 down to 0 it
     * takes 7 ticks normally but a single tick when braking.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, BaseSwingRopeBlockEntity blockEntity) {
        // ★ 最終マスター（のみ）が計算を担当する
        if (!blockEntity.isFinalMaster) return;

        // Copied before any change so that getSwingAngleDegrees can interpolate across this tick's
        // step.
        blockEntity.previousAmplitude = blockEntity.currentAmplitude;

        // Once the timeout reaches zero the target is cleared on every tick, so the swing keeps
        // its target only while rideTimeout is kept above zero.
        if (blockEntity.rideTimeout > 0) {
            blockEntity.rideTimeout--;
        } else {
            blockEntity.targetAmplitude = 0.0f;
        }

        // ── 振幅補間
        if (blockEntity.currentAmplitude < blockEntity.targetAmplitude) {
            blockEntity.currentAmplitude = Math.min(blockEntity.currentAmplitude + 0.3f, blockEntity.targetAmplitude);
        } else if (blockEntity.currentAmplitude > blockEntity.targetAmplitude) {
            // ブレーキ中は速く、通常はゆっくり減衰する
            float decayRate = blockEntity.isBraking ? 1.5f : 0.15f; 
            blockEntity.currentAmplitude = Math.max(blockEntity.currentAmplitude - decayRate, blockEntity.targetAmplitude);
        }
    }

    /**
     * 現在の揺れ角度（度）を返す。振幅はティック間で補間してから SwingMotion に渡す。
     *
     * @param partialTick  フレーム間補間値
     * @return 揺れ角度 (度)
     */
    public double getSwingAngleDegrees(float partialTick) {
        // A block entity not yet placed in a level has no game time, so it reports no swing.
        if (level == null) return 0.0;
        // partialTick is clamped for the blend only, while SwingMotion gets the raw value.
        // Example: previous 0.6, current 0.9 and partialTick 0.5 give an amplitude of 0.75.
        float amplitude = Mth.lerp(
                Mth.clamp(partialTick, 0.0f, 1.0f),
                previousAmplitude,
                currentAmplitude);
        return SwingMotion.angleDegrees(
                level.getGameTime(), partialTick,
                worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(),
                amplitude);
    }

    // ── 構造の形成・解体
    public void tryFormStructure() {
        SwingStructureManager.tryFormStructure(this);
    }

    public void disbandStructure() {
        SwingStructureManager.disbandStructure(this);
    }

    // ── Getter / Setter
    public boolean isFinalMaster() { return isFinalMaster; }
    public void setFinalMaster(boolean val) {
        this.isFinalMaster = val;
        // setChanged marks the block entity dirty so that the new flag is included in the next
        // save.
        setChanged();
    }
    @Nullable public BlockPos getFinalMasterPos() { return finalMasterPos; }
    public void setFinalMasterPos(@Nullable BlockPos pos) {
        this.finalMasterPos = pos;
        setChanged();
    }

    public List<BlockPos> getSwingParts() { return swingParts; }
    @Nullable public BlockPos getRenderTopLeft() { return renderTopLeft; }
    @Nullable public BlockPos getRenderTopRight() { return renderTopRight; }
    @Nullable public BlockPos getRenderBottomLeft() { return renderBottomLeft; }
    @Nullable public BlockPos getRenderBottomRight() { return renderBottomRight; }

    /** 四隅の座標をセット */
    public void setRenderCorners(@Nullable BlockPos tl, @Nullable BlockPos tr,
                                 @Nullable BlockPos bl, @Nullable BlockPos br) {
        this.renderTopLeft = tl;
        this.renderTopRight = tr;
        this.renderBottomLeft = bl;
        this.renderBottomRight = br;
    }


    /**
     * 描画用のバウンディングボックス。
     * 最終マスターはピボットを中心に、全パーツが揺れで届く半径ぶんの範囲を返す。
     */
    public AABB getRenderBoundingBox() {
        // The pivot is the top centre of the block. For each part, every axis distance from the
        // pivot to the part's centre gets an extra half block, and the largest resulting length
        // becomes the cube's half-size. Example: for a part two blocks straight below, dx=0.5,
        // dy=3.0 and dz=0.5, giving a radius of about 3.08.
        if (isFinalMaster && !swingParts.isEmpty()) {
            double radius = 0.0;
            double pivotX = worldPosition.getX() + 0.5;
            double pivotY = worldPosition.getY() + 1.0;
            double pivotZ = worldPosition.getZ() + 0.5;
            for (BlockPos p : swingParts) {
                double dx = Math.abs(p.getX() + 0.5 - pivotX) + 0.5;
                double dy = Math.abs(p.getY() + 0.5 - pivotY) + 0.5;
                double dz = Math.abs(p.getZ() + 0.5 - pivotZ) + 0.5;
                radius = Math.max(radius, Math.sqrt(dx * dx + dy * dy + dz * dz));
            }
            return new AABB(pivotX - radius, pivotY - radius, pivotZ - radius,
                    pivotX + radius, pivotY + radius, pivotZ + radius);
        }
        // Non-masters, and masters with no parts, cover only their own block.
        return new AABB(getBlockPos());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // previousAmplitude and rideTimeout are not written; loadAdditional sets previous from
        // current.
        tag.putBoolean("IsFinalMaster", isFinalMaster);
        tag.putFloat("CurrentAmplitude", currentAmplitude);
        tag.putFloat("TargetAmplitude", targetAmplitude);
        tag.putBoolean("IsBraking", isBraking);
        if (finalMasterPos != null) tag.putLong("FinalMasterPos", finalMasterPos.asLong());
        // Parts and corners are stored only on the master, since other members keep nothing but
        // finalMasterPos.
        if (isFinalMaster && !swingParts.isEmpty()) {
            tag.putLongArray("SwingParts", swingParts.stream().mapToLong(BlockPos::asLong).toArray());
            if (renderTopLeft != null) tag.putLong("RenderTL", renderTopLeft.asLong());
            if (renderTopRight != null) tag.putLong("RenderTR", renderTopRight.asLong());
            if (renderBottomLeft != null) tag.putLong("RenderBL", renderBottomLeft.asLong());
            if (renderBottomRight != null) tag.putLong("RenderBR", renderBottomRight.asLong());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.isFinalMaster = tag.getBoolean("IsFinalMaster");
        this.currentAmplitude = tag.contains("CurrentAmplitude") ? tag.getFloat("CurrentAmplitude") : 0.0f;
        this.targetAmplitude  = tag.contains("TargetAmplitude")  ? tag.getFloat("TargetAmplitude")  : 0.0f;
        // previous=current で初期化（補間が大ジャンプしないようにする）
        this.previousAmplitude = this.currentAmplitude;
        this.isBraking = tag.getBoolean("IsBraking");
        // Each absent key is turned back into null or an empty list rather than being left alone,
        // so a tag without structure data clears any earlier structure state.
        this.finalMasterPos = tag.contains("FinalMasterPos") ? BlockPos.of(tag.getLong("FinalMasterPos")) : null;
        // Cleared before filling so that loading the same tag again does not add duplicate
        // positions.
        this.swingParts.clear();
        if (tag.contains("SwingParts")) {
            for (long longPos : tag.getLongArray("SwingParts")) this.swingParts.add(BlockPos.of(longPos));
        }
        this.renderTopLeft = tag.contains("RenderTL") ? BlockPos.of(tag.getLong("RenderTL")) : null;
        this.renderTopRight = tag.contains("RenderTR") ? BlockPos.of(tag.getLong("RenderTR")) : null;
        this.renderBottomLeft = tag.contains("RenderBL") ? BlockPos.of(tag.getLong("RenderBL")) : null;
        this.renderBottomRight = tag.contains("RenderBR") ? BlockPos.of(tag.getLong("RenderBR")) : null;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Built from saveAdditional, so the client receives exactly the keys that loadAdditional
        // reads.
        CompoundTag tag = new CompoundTag();
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create(this) fills the packet from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
