/*
 * Builds swings in a TestWorld and checks the structure the mod forms from them. Vanilla planks
 * are set directly, and mod blocks are placed through their items with the world's player. The
 * tests check which rope ends up as the final master, which positions join as parts, and that
 * every part turns invisible and points back to that master. They also check that one-sided or
 * uneven support forms nothing, and that breaking one part returns every other piece to a visible,
 * unlinked state. Each test builds its own fresh TestWorld, so no state carries between tests.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.rope.SwingRopeBlock;
import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlockEntity;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

class SwingStructureTest {
    /**
     * Reads the INVISIBLE property of whichever block class the state belongs to. Any state that
     * is neither a rope nor a SwingSeatBlock is read with the moon seat's property.
     */
    private static boolean invisible(BlockState s) {
        return s.getValue(s.getBlock() instanceof SwingRopeBlock ? SwingRopeBlock.INVISIBLE
                : s.getBlock() instanceof SwingSeatBlock ? SwingSeatBlock.INVISIBLE : MoonSwingSeatBlock.INVISIBLE);
    }

    /**
     * Seats report their master through getMasterPos and ropes through getFinalMasterPos. Any
     * other position is cast to a rope entity, and null means the part is linked to no swing.
     */
    private static BlockPos masterOf(TestWorld w, BlockPos part) {
        return w.level.getBlockEntity(part) instanceof SwingSeatBlockEntity seat ? seat.getMasterPos()
                : w.<BaseSwingRopeBlockEntity>be(part).getFinalMasterPos();
    }

    @Test
    void placingTheLastSeatFormsADoubleSwing() {
        TestWorld w = new TestWorld().doubleSwing();
        BaseSwingRopeBlockEntity master = w.master();
        assertTrue(master.isFinalMaster());
        assertEquals(BaseSwingRopeBlockEntity.SwingType.DOUBLE, master.swingType);
        // These are the two rope blocks in each column at a = 0 and 2 (heights 3 and 4) and the
        // three seats at height 2. The planks at height 5 are not parts.
        Set<BlockPos> parts = Set.of(w.at(0, 3), w.at(0, 4), w.at(2, 3), w.at(2, 4), w.at(0, 2), w.at(1, 2), w.at(2, 2));
        assertEquals(parts, Set.copyOf(master.getSwingParts()));
        // The size check catches duplicate entries, which Set.copyOf above would have collapsed.
        assertEquals(7, master.getSwingParts().size());
        for (BlockPos p : parts) {
            assertTrue(invisible(w.state(p)), p.toString());
            assertEquals(master.getBlockPos(), masterOf(w, p), p.toString());
        }
        // This is the top of the other column: it is linked to the master at at(2, 4) but is not a
        // master itself.
        assertFalse(w.<BaseSwingRopeBlockEntity>be(w.at(0, 4)).isFinalMaster());
        // Left is expected on the a = 2 side and right on the a = 0 side, with the top corners at
        // rope height 4 and the bottom corners at seat height 2.
        assertEquals(List.of(w.at(2, 4), w.at(0, 4), w.at(2, 2), w.at(0, 2)), List.of(master.getRenderTopLeft(),
                master.getRenderTopRight(), master.getRenderBottomLeft(), master.getRenderBottomRight()));
    }

    @Test
    void aRopeOverAMoonSeatFormsASingleSwing() {
        TestWorld w = new TestWorld();
        BlockPos top = new BlockPos(0, 3, 0);
        w.place("minecraft:oak_planks", top.above());
        w.place("casualswing:fine_swing_rope", top);
        w.place("casualswing:sea_lantern_moon_swing_seat", top.below(2));
        BaseSwingRopeBlockEntity master = w.be(top);
        assertTrue(master.isFinalMaster());
        assertEquals(BaseSwingRopeBlockEntity.SwingType.SINGLE, master.swingType);
        // Parts run from the rope downward and include top.below(), where this test places no
        // block of its own.
        assertEquals(List.of(top, top.below(), top.below(2)), master.getSwingParts());
        for (BlockPos p : master.getSwingParts()) assertTrue(invisible(w.state(p)), p.toString());
        assertEquals(top, w.<SwingSeatBlockEntity>be(top.below(2)).getMasterPos());
    }

    @Test
    void nothingFormsWithoutSturdySupportOrAtTwoHeights() {
        // The first world has no planks over the far column. The second makes the far column three
        // ropes tall under planks at height 6, so the two column tops sit at heights 4 and 5.
        for (TestWorld w : List.of(new TestWorld().doubleSwing(null, 4), new TestWorld().doubleSwing("minecraft:oak_planks", 5))) {
            for (BlockPos p : List.of(w.at(0, 4), w.at(2, 4), w.at(1, 2))) {
                assertNull(masterOf(w, p), p.toString());
                assertFalse(invisible(w.state(p)));
            }
        }
    }

    @Test
    void breakingARopeOrASeatDisbandsTheSwing() {
        // These are the master column's lower rope, the middle seat and the master rope itself.
        // With the row along X, BlockPos(a, y, 0) equals w.at(a, y).
        for (BlockPos broken : List.of(new BlockPos(2, 3, 0), new BlockPos(1, 2, 0), new BlockPos(2, 4, 0))) {
            TestWorld w = new TestWorld().doubleSwing();
            List<BlockPos> parts = List.copyOf(w.master().getSwingParts());
            w.level.destroyBlock(broken, false);
            for (BlockPos p : parts) {
                // The destroyed position has no part left to check.
                if (p.equals(broken)) continue;
                assertFalse(invisible(w.state(p)), broken + " broken: " + p);
                assertNull(masterOf(w, p), broken + " broken: " + p);
                // Ropes must also drop the master flag and the part list, so a former master keeps
                // no stale parts. Seats are checked only through masterOf.
                if (w.level.getBlockEntity(p) instanceof BaseSwingRopeBlockEntity rope) {
                    assertFalse(rope.isFinalMaster());
                    assertTrue(rope.getSwingParts().isEmpty());
                }
            }
        }
    }
}
