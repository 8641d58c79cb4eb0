/*
 * Drives a player seated on the middle seat of a formed double swing and checks the riding rules.
 * The rider follows the arc about the pivot. The amplitude rises, brakes, holds and decays at
 * fixed per-tick rates. Getting off either throws the player along the arc or sets them down in
 * front of the seat. A lone seat with no ropes keeps its rider still. The ride helper builds the
 * swing, seats the player, sets the forward input zza and runs the ticks.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;
import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.util.SwingMotion;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

class RideTest {
    private static final double EPS = 1e-4;

    private static void assertVec(Vec3 expected, Vec3 actual) {
        assertEquals(expected.x, actual.x, EPS);
        assertEquals(expected.y, actual.y, EPS);
        assertEquals(expected.z, actual.z, EPS);
    }

    /** Rides the middle seat of a formed double swing, pushing with the given key for the given ticks. */
    private static TestWorld ride(float zza, int ticks) {
        TestWorld w = new TestWorld().doubleSwing();
        w.sit(w.at(1, 2));
        w.player.zza = zza;
        w.tick(ticks);
        return w;
    }

    @Test
    void riderSitsAndSwingsWithTheRopes() {
        TestWorld w = new TestWorld().doubleSwing();
        w.sit(w.at(1, 2));
        SwingSeatEntity seat = assertInstanceOf(SwingSeatEntity.class, w.player.getVehicle());
        assertEquals(w.at(1, 2), seat.getOriginBlockPos());
        w.tick(1);
        Vec3 rest = w.player.position();
        BaseSwingRopeBlockEntity master = w.master();
        BlockPos m = master.getBlockPos();
        w.player.zza = 1;
        boolean swungForward = false, swungBack = false, returned = false;
        for (int i = 0; i < 200; i++) {
            w.tick(1);
            double angle = master.getSwingAngleDegrees(1.0F);
            // Each tick the master's angle must equal SwingMotion's angle for the level's game
            // time, the master's position and its current amplitude.
            assertEquals(SwingMotion.angleDegrees(w.level.getGameTime(), 1.0, m.getX(), m.getY(), m.getZ(), master.currentAmplitude), angle, EPS);
            assertTrue(seat.isSwinging());
            Vec3 at = w.player.position();
            assertVec(seat.computeRiderPos(w.player, 1.0F), at);
            assertEquals(rest.x, at.x, EPS); // a row along X swings about X
            double dz = at.z - rest.z;
            // Only angles beyond 2 degrees are checked, because the sign of a tiny offset near
            // rest is not meaningful; a positive angle moves the rider towards negative z.
            if (Math.abs(angle) > 2) assertEquals(-Math.signum(angle), Math.signum(dz), "tick " + i);
            swungForward |= angle > 10;
            swungBack |= angle < -10;
            // returned is set only after the swing has gone both ways and the rider comes back
            // within 0.02 of rest in z.
            returned |= swungForward && swungBack && Math.abs(dz) < 0.02;
        }
        assertTrue(swungForward && swungBack && returned);
    }

    @Test
    void amplitudeRisesBrakesHoldsAndDecays() {
        TestWorld w = ride(1, 2);
        BaseSwingRopeBlockEntity master = w.master();
        float before = master.currentAmplitude;
        w.tick(1);
        // Forward input adds 0.3 to the amplitude per tick.
        assertEquals(before + 0.3F, master.currentAmplitude, EPS);
        w.tick(400);
        // At 0.3 per tick, 400 ticks would add 120, so the amplitude must be held at a cap of 90.
        assertEquals(90F, master.currentAmplitude, EPS);

        w.player.zza = -1;
        w.tick(2);
        // Backward input brakes by 0.75 per tick: two ticks take 1.5 off 90.
        assertEquals(90F - 1.5F, master.currentAmplitude, EPS);
        w.tick(100);
        // 100 ticks at 0.75 would remove 75, yet braking stops at a floor of 10.
        assertEquals(10F, master.currentAmplitude, EPS);

        w.player.zza = 0;
        w.tick(20);
        // With no input the amplitude holds at 10 instead of decaying.
        assertEquals(10F, master.currentAmplitude, EPS);

        w.player.zza = 1;
        w.tick(20);
        Object seat = w.player.getVehicle();
        w.player.stopRiding();
        w.tick(4); // the ride times out after three ticks, then the swing decays
        float decaying = master.currentAmplitude;
        w.tick(1);
        // Unridden, the amplitude falls by 0.15 per tick. From about 16 (10 plus 20 ticks at 0.3),
        // it reaches 0 in roughly 107 ticks, well within the 400.
        assertEquals(decaying - 0.15F, master.currentAmplitude, EPS);
        w.tick(400);
        assertEquals(0F, master.currentAmplitude, EPS);
        // The seat entity has left the level once the ride timed out.
        assertFalse(w.level.getEntities().contains(seat));
    }

    @Test
    void leavingThrowsAlongTheArcOrStops() {
        // 100 ticks of pushing give at least 20 degrees, while the slow case below has about 6
        // after 20 ticks.
        TestWorld fast = ride(1, 100);
        SwingSeatEntity seat = (SwingSeatEntity) fast.player.getVehicle();
        assertTrue(fast.master().currentAmplitude >= 20);
        // The landing point is half a block above the rider position, and the arc direction is the
        // change in rider position from partial tick 1 to 2.
        Vec3 landing = seat.computeRiderPos(fast.player, 1.0F).add(0, 0.5, 0);
        Vec3 along = seat.computeRiderPos(fast.player, 2.0F).subtract(seat.computeRiderPos(fast.player, 1.0F)).normalize();
        fast.player.stopRiding();
        Vec3 thrown = fast.player.getDeltaMovement();
        // Throw strength scales with amplitude, 1.6 at 90 degrees, so 45 gives 0.8. Its z part
        // follows the arc, and its upward part is at least 0.3 × amplitude / 90.
        double force = 1.6 * fast.master().currentAmplitude / 90;
        assertEquals(along.z * force, thrown.z, EPS);
        assertTrue(thrown.y >= 0.3 * force / 1.6 - EPS);
        assertVec(landing, fast.player.position());

        TestWorld slow = ride(1, 20);
        slow.player.setDeltaMovement(1, 1, 1);
        slow.player.stopRiding();
        // A slow swing clears any motion on leaving and puts the player at x 1.5, y 2.5, 1.2
        // blocks north of the seat's centre z of 0.5.
        assertVec(Vec3.ZERO, slow.player.getDeltaMovement());
        assertVec(new Vec3(1.5, 2.5, 0.5 - 1.2), slow.player.position()); // in front of the north-facing seat

        TestWorld still = new TestWorld();
        BlockPos alone = new BlockPos(5, 0, 5);
        still.place("casualswing:oak_swing_seat", alone);
        still.sit(alone);
        still.tick(2);
        SwingSeatEntity lone = (SwingSeatEntity) still.player.getVehicle();
        // A seat with no ropes never swings, so computeRiderPos returns null. The rider sits at
        // the block centre, 1.0 up, plus the rider's offset and 0.05.
        assertFalse(lone.isSwinging());
        assertNull(lone.computeRiderPos(still.player, 1.0F));
        assertVec(new Vec3(5.5, 1.0 + lone.getRiderYOffset(still.player) + 0.05, 5.5), still.player.position());
    }
}
