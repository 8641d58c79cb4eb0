/*
 * Builds up a ridden swing, then round-trips three objects through their saved tags: the master
 * rope block entity, a seat block entity and the seat entity. It checks that the master status,
 * parts, render corners, amplitude fields and braking flag survive. It checks that the seat keeps
 * its master and the entity keeps its origin. It also checks that each block entity's update
 * packet carries the same tag as its save. The packet helper casts the update packet and takes its
 * tag.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;
import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.rope.SwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlockEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

class SaveLoadTest {
    private static CompoundTag packetTag(BlockEntity be) { return ((ClientboundBlockEntityDataPacket) be.getUpdatePacket()).getTag(); }

    @Test
    void swingSeatsAndSeatEntitySurviveSaveAndLoad() {
        TestWorld w = new TestWorld().doubleSwing();
        w.sit(w.at(1, 2));
        w.player.zza = -1;
        // The fields compared below come from a swing that was ridden with backward input for 30
        // ticks, not from a freshly formed one.
        w.tick(30);
        BaseSwingRopeBlockEntity master = w.master();
        var registries = w.level.registryAccess();

        CompoundTag saved = master.saveWithoutMetadata(registries);
        SwingRopeBlockEntity loaded = new SwingRopeBlockEntity(master.getBlockPos(), master.getBlockState());
        // A new block entity with the same position and state is filled from the tag alone, so
        // nothing carries over from the live one.
        loaded.loadWithComponents(saved, registries);
        assertTrue(loaded.isFinalMaster());
        assertEquals(master.getBlockPos(), loaded.getFinalMasterPos());
        assertEquals(master.getSwingParts(), loaded.getSwingParts());
        assertEquals(List.of(master.getRenderTopLeft(), master.getRenderTopRight(), master.getRenderBottomLeft(), master.getRenderBottomRight()),
                List.of(loaded.getRenderTopLeft(), loaded.getRenderTopRight(), loaded.getRenderBottomLeft(), loaded.getRenderBottomRight()));
        assertEquals(master.currentAmplitude, loaded.currentAmplitude);
        assertEquals(master.targetAmplitude, loaded.targetAmplitude);
        assertEquals(master.isBraking, loaded.isBraking);
        // Equal tags mean the client gets the same parts, corners and amplitude state in the
        // update packet as is saved.
        assertEquals(saved, packetTag(master));

        SwingSeatBlockEntity seat = w.be(w.at(1, 2));
        SwingSeatBlockEntity seatLoaded = new SwingSeatBlockEntity(seat.getBlockPos(), seat.getBlockState());
        seatLoaded.loadWithComponents(seat.saveWithoutMetadata(registries), registries);
        assertEquals(master.getBlockPos(), seatLoaded.getMasterPos());
        assertEquals(seat.saveWithoutMetadata(registries), packetTag(seat));

        SwingSeatEntity entity = (SwingSeatEntity) w.player.getVehicle();
        SwingSeatEntity entityLoaded = new SwingSeatEntity(w.level);
        // The seat entity's saved tag keeps the block position of the seat it was spawned on.
        entityLoaded.load(entity.saveWithoutId(new CompoundTag()));
        assertEquals(w.at(1, 2), entityLoaded.getOriginBlockPos());
    }
}
