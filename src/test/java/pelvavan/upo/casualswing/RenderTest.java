/*
 * Renders the master rope block entity of a formed double swing, for a row along X and a row along
 * Z. It checks that each part is drawn once, at its block centre rotated about the pivot by the
 * current swing angle. It also checks that the render bounding box covers every part across the
 * swing's range. A second test loads the client mixin classes named in the mixin config. It then
 * checks that the seat entity's tilt equals the master's swing angle, and that the rider position
 * it computes matches where the player actually is. The render helper returns whatever the
 * renderer passed to a recording dispatcher.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.content.entity.SwingSeatEntity;
import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;
import pelvavan.upo.casualswing.content.rope.SwingRopeBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3d;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

class RenderTest {
    private static List<BlockRenderDispatcher.Drawn> render(BaseSwingRopeBlockEntity be) {
        BlockRenderDispatcher dispatcher = new BlockRenderDispatcher();
        BlockEntityRenderer<BaseSwingRopeBlockEntity> renderer = Minecraft.getInstance().createBlockEntityRenderer(be, dispatcher);
        // Partial tick 0.0, so the drawn angle is the one the test reads with
        // getSwingAngleDegrees(0.0F).
        renderer.render(be, 0.0F, new PoseStack(), new MultiBufferSource() {}, 0xF000F0, 0);
        return dispatcher.drawn();
    }

    /** Where the part's block centre ends up when the swing is rotated by the angle about its pivot, relative to the master. */
    private static Vector3d rotatedCentre(BlockPos master, BlockPos part, double angleDeg, boolean aboutX) {
        // v is the part's block centre measured from the pivot at the master's top centre, master
        // plus (0.5, 1.0, 0.5). A part two blocks below gives v = (0, -2.5, 0), which 90 degrees
        // about X turns to (0, 0, -2.5), ending at (0.5, 1.0, -2.0) from the master.
        Vector3d v = new Vector3d(part.getX() - master.getX(), part.getY() - master.getY() - 0.5, part.getZ() - master.getZ());
        if (aboutX) v.rotateX(Math.toRadians(angleDeg)); else v.rotateZ(Math.toRadians(angleDeg));
        return v.add(0.5, 1.0, 0.5);
    }

    @Test
    void masterRopeDrawsEveryPartRotatedAboutThePivot() {
        // A row not along Z runs along X and is rotated about X, hence the !alongZ passed to
        // rotatedCentre.
        for (boolean alongZ : new boolean[]{false, true}) {
            TestWorld w = new TestWorld(alongZ).doubleSwing();
            BaseSwingRopeBlockEntity master = w.master();
            BlockPos m = master.getBlockPos();
            assertTrue(render(w.be(w.at(0, 4))).isEmpty(), "a rope that is not the master draws nothing");

            for (float amplitude : new float[]{0F, 40F}) {
                // Both amplitude fields get the same value, so the angle does not depend on which
                // of the two is read.
                master.currentAmplitude = master.previousAmplitude = amplitude;
                double angle = master.getSwingAngleDegrees(0.0F);
                assertEquals(amplitude > 0, Math.abs(angle) > 1);
                List<BlockRenderDispatcher.Drawn> drawn = render(master);
                // 7 draws, and seen must later hold as many distinct parts as the master lists, so
                // no part is drawn twice or skipped.
                assertEquals(7, drawn.size());
                List<BlockPos> seen = new ArrayList<>();
                for (BlockRenderDispatcher.Drawn d : drawn) {
                    BlockState s = d.state();
                    assertFalse(s.getValue(s.getBlock() instanceof SwingRopeBlock ? SwingRopeBlock.INVISIBLE : SwingSeatBlock.INVISIBLE));
                    // The drawn centre is the unit cube's centre pushed through the draw's pose
                    // matrix.
                    Vector3f centre = d.pose().transformPosition(new Vector3f(0.5F, 0.5F, 0.5F));
                    // A draw matches the part of the same block whose expected centre lies within
                    // 1e-4; orElseThrow fails the test when none fits.
                    BlockPos part = master.getSwingParts().stream().filter(p -> w.state(p).getBlock() == s.getBlock()
                            && rotatedCentre(m, p, angle, !alongZ).distance(centre.x, centre.y, centre.z) < 1e-4).findFirst().orElseThrow();
                    seen.add(part);
                }
                assertEquals(master.getSwingParts().size(), seen.stream().distinct().count());
            }

            // The box must contain every part's centre at each angle from -90 to 90 in steps of
            // 15, so a swing at full tilt still lies inside its render bounds.
            AABB box = Minecraft.getInstance().createBlockEntityRenderer(master, new BlockRenderDispatcher()).getRenderBoundingBox(master);
            for (BlockPos p : master.getSwingParts()) {
                for (int angle = -90; angle <= 90; angle += 15) {
                    Vector3d c = rotatedCentre(m, p, angle, !alongZ).add(m.getX(), m.getY(), m.getZ());
                    assertTrue(box.contains(c.x, c.y, c.z), p + " at " + angle);
                }
            }
        }
    }

    @Test
    void mixinsTiltTheRiderBySwingAngleAndPlaceItOnTheArc() throws Exception {
        // The config is read from the test classpath, and its package plus each client name must
        // load as a class.
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("casualswing.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String pkg = config.get("package").getAsString();
        List<String> client = config.getAsJsonArray("client").asList().stream().map(e -> e.getAsString()).toList();
        assertEquals(List.of("CameraMixin", "LivingEntityRendererMixin"), client);
        for (String mixin : client) Class.forName(pkg + "." + mixin);

        TestWorld w = new TestWorld().doubleSwing();
        w.sit(w.at(1, 2));
        // 80 ticks of forward input build a swing large enough that the tilt is non-zero at each
        // partial tick checked.
        w.player.zza = 1;
        w.tick(80);
        SwingSeatEntity seat = (SwingSeatEntity) w.player.getVehicle();
        for (float partialTick : new float[]{0.0F, 0.5F, 1.0F}) {
            double tilt = seat.computeTiltAngleRad(partialTick);
            // The tilt is the master's swing angle at the same partial tick, converted to radians.
            assertEquals(Math.toRadians(w.master().getSwingAngleDegrees(partialTick)), tilt, 1e-9);
            assertNotEquals(0.0, tilt);
        }
        assertTrue(seat.isSwingAlongX());
        var pos = seat.computeRiderPos(w.player, 1.0F);
        // At partial tick 1 the computed position is where the player already stands; at 0 it
        // differs, because the seat moved during the tick.
        assertEquals(0.0, pos.subtract(w.player.position()).length(), 1e-9);
        assertNotEquals(0.0, pos.subtract(seat.computeRiderPos(w.player, 0.0F)).length());
    }
}
