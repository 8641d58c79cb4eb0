/*
 * Registers the Ponder scenes and checks that each of the five ropes has the same two storyboards,
 * intro then size. It then plays both thick rope scenes to the end and inspects the scene level
 * and the recorded steps. The steps helper filters a scene's recorded steps by their kind string.
 */
package pelvavan.upo.casualswing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import pelvavan.upo.casualswing.content.seat.MoonSwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock;
import pelvavan.upo.casualswing.content.seat.SwingSeatBlock.SeatPart;
import pelvavan.upo.casualswing.registry.ModBlocks;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

class PonderTest {
    private static List<PonderScene.Step> steps(PonderScene scene, String kind) {
        return scene.getSteps().stream().filter(s -> s.kind().equals(kind)).toList();
    }

    @Test
    void eachRopeHasItsScenesAndTheyPlayToTheEnd() {
        ModLoader.load();
        PonderIndex.registerAll();
        // Storyboards are identified by schematic path and must come in this order for every rope.
        for (String rope : List.of("thick_swing_rope", "thin_swing_rope", "fine_swing_rope", "fabric_rope", "end_rod_rope")) {
            assertEquals(List.of("swing_intro", "swing_size"), PonderIndex.getStoryBoards(ModBlocks.id(rope)).stream()
                    .map(PonderIndex.StoryBoardEntry::schematicPath).toList(), rope);
        }
        List<PonderIndex.StoryBoardEntry> thick = PonderIndex.getStoryBoards(ModBlocks.id("thick_swing_rope"));

        PonderScene intro = PonderScene.play(thick.get(0));
        assertTrue(intro.isFinished());
        assertEquals("秋千结构", intro.getTitle());
        assertEquals(6, steps(intro, "text").size());
        var level = intro.getLevel();
        // The three seats on row y 1, z 2 form left, middle and right, and a moon seat above x 1
        // stands as lower at y 2 and upper at y 3.
        assertEquals(List.of(SeatPart.LEFT, SeatPart.MIDDLE, SeatPart.RIGHT), List.of(0, 1, 2).stream()
                .map(x -> level.getBlockState(new BlockPos(x, 1, 2)).getValue(SwingSeatBlock.PART)).toList());
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(new BlockPos(1, 3, 2)).getValue(MoonSwingSeatBlock.HALF));
        assertEquals(DoubleBlockHalf.LOWER, level.getBlockState(new BlockPos(1, 2, 2)).getValue(MoonSwingSeatBlock.HALF));
        // The parrot is the level's first entity; after playback it is both sitting and removed,
        // matching the last modifyEntity step, "removed".
        Parrot parrot = (Parrot) level.getEntities().get(0);
        assertTrue(parrot.isInSittingPose() && parrot.isRemoved());
        List<PonderScene.Step> moves = steps(intro, "modifyEntity");
        assertEquals("removed", moves.get(moves.size() - 1).value());
        for (PonderScene.Step move : moves.subList(0, moves.size() - 1)) {
            Vec3 at = (Vec3) move.value();
            // Every earlier move puts the parrot 3 blocks from the pivot line at y 5, z 2.5,
            // measured in the y–z plane only, so its x is free.
            assertEquals(3.0, Math.hypot(at.y - 5.0, at.z - 2.5), 1e-9); // on the arc about the pivot
        }
        assertEquals(7, steps(intro, "rotateSection").size());

        PonderScene size = PonderScene.play(thick.get(1));
        assertTrue(size.isFinished());
        // The size scene sets three blocks, one of them a thin rope at (6, 4, 3).
        assertEquals(3, steps(size, "setBlock").size());
        assertEquals(ModBlocks.block("thin_swing_rope"), size.getLevel().getBlockState(new BlockPos(6, 4, 3)).getBlock());
    }
}
