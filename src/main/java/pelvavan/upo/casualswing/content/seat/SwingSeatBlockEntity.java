/*
 * Holds one optional master position for a seat block. It is stored in NBT as a packed long under
 * MasterPos and sent to clients in both the chunk update tag and block entity update packets.
 * BaseSwingSeatBlock reads it on removal to find the rope entity to disband.
 */
package pelvavan.upo.casualswing.content.seat;

import pelvavan.upo.casualswing.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** A seat's link to the final master rope of the swing it belongs to. */
public class SwingSeatBlockEntity extends BlockEntity {

    @Nullable private BlockPos masterPos;

    public SwingSeatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SWING_SEAT_BE.get(), pos, state);
    }

    @Nullable public BlockPos getMasterPos() { return masterPos; }

    public void setMasterPos(@Nullable BlockPos pos) {
        this.masterPos = pos;
        // setChanged marks the block entity's data for saving. By itself it does not send the new
        // value to clients.
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (masterPos != null) tag.putLong("MasterPos", masterPos.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without MasterPos resets the link to null rather than keeping an earlier value.
        this.masterPos = tag.contains("MasterPos") ? BlockPos.of(tag.getLong("MasterPos")) : null;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
