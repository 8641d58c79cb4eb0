/*
 * Places seats in the test world and checks how they join and split. Three seats facing the same
 * way become left, middle and right, with matching shapes and rider offsets. A seat facing another
 * way stays single, and removing the middle seat leaves both ends single. The moon seat test
 * checks that it fills two blocks, each with a seat block entity. It also checks that breaking
 * either half removes both, and that nothing is placed without room above. The part helper reads
 * PART from the seat at a row index.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock.SeatPart;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlockEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

class SeatTest {
    private static SeatPart part(TestWorld w, int a) { return w.state(w.at(a, 0)).getValue(SwingSeatBlock.PART); }

    @Test
    void seatsFacingTheSameWayJoinIntoLeftMiddleRight() {
        TestWorld w = new TestWorld();
        // Placed at the player's starting yaw, so all three face north.
        for (int a = 0; a <= 2; a++) w.place("casualswing:oak_swing_seat", a, 0);
        assertEquals(Direction.NORTH, w.state(w.at(0, 0)).getValue(SwingSeatBlock.FACING));
        assertEquals(SeatPart.LEFT, part(w, 0));
        assertEquals(SeatPart.MIDDLE, part(w, 1));
        assertEquals(SeatPart.RIGHT, part(w, 2));

        BlockState left = w.state(w.at(0, 0));
        SwingSeatBlock seat = (SwingSeatBlock) left.getBlock();
        // For these north-facing seats the left end takes the profile's zRight shape and the
        // middle its zMiddle shape.
        assertEquals(seat.profile().zRight(), seat.getShape(left, w.level, w.at(0, 0), CollisionContext.empty()));
        assertEquals(seat.profile().zMiddle(), seat.getShape(w.state(w.at(1, 0)), w.level, w.at(1, 0), CollisionContext.empty()));
        assertEquals(0.5, seat.getPassengerOffset(left).x); // the left end leans towards its neighbour
        // The right end leans the opposite way by the same half block, and the middle stays
        // centred.
        assertEquals(-0.5, seat.getPassengerOffset(w.state(w.at(2, 0))).x);
        assertEquals(Vec3.ZERO, seat.getPassengerOffset(w.state(w.at(1, 0))));

        w.player.setYRot(90); // facing east: does not join the row
        w.place("casualswing:oak_swing_seat", 3, 0);
        assertEquals(SeatPart.SINGLE, part(w, 3));
        // The east-facing seat does not change the row's right end.
        assertEquals(SeatPart.RIGHT, part(w, 2));

        w.level.destroyBlock(w.at(1, 0), false);
        // With the middle gone, neither end has a same-facing neighbour, so both revert to single.
        assertEquals(SeatPart.SINGLE, part(w, 0));
        assertEquals(SeatPart.SINGLE, part(w, 2));
    }

    @Test
    void moonSeatStandsTwoBlocksTallAndGoesAsAWhole() {
        TestWorld w = new TestWorld();
        BlockPos lower = new BlockPos(0, 0, 0), upper = lower.above();
        w.place("casualswing:sea_lantern_moon_swing_seat", lower);
        assertEquals(DoubleBlockHalf.LOWER, w.state(lower).getValue(MoonSwingSeatBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, w.state(upper).getValue(MoonSwingSeatBlock.HALF));
        assertInstanceOf(SwingSeatBlockEntity.class, w.level.getBlockEntity(lower));
        assertInstanceOf(SwingSeatBlockEntity.class, w.level.getBlockEntity(upper));

        w.level.destroyBlock(upper, false);
        // Breaking the upper half clears the lower half too.
        assertTrue(w.state(upper).isAir() && w.state(lower).isAir());

        w.place("casualswing:quartz_moon_swing_seat", lower);
        w.level.destroyBlock(lower, false);
        // Breaking the lower half likewise clears the upper one.
        assertTrue(w.state(upper).isAir());

        w.place("minecraft:stone", upper); // no room above: nothing is placed
        w.place("casualswing:quartz_moon_swing_seat", lower);
        // The stone stays above and the lower spot stays air, so the seat was not placed at all.
        assertNotEquals(w.state(upper).getBlock(), w.state(lower).getBlock());
        assertTrue(w.state(lower).isAir());
    }
}
