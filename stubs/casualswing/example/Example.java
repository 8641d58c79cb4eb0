// Stand-in for the host (Minecraft with NeoForge): loads Casual Swing through the stand-in loader and plays as a player would.
package casualswing.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.joml.Vector3f;

import pelvavan.upo.casualswing.content.rope.BaseSwingRopeBlockEntity;

public final class Example {
    private static final Level LEVEL = new Level(false);
    private static final Player PLAYER = new Player(LEVEL);

    private Example() {}

    public static void main(String[] args) throws IOException {
        if (args.length == 2 && args[0].equals("data")) {
            ModLoader.runData(Path.of(args[1]));
            try (Stream<Path> files = Files.walk(Path.of(args[1]))) {
                files.filter(Files::isRegularFile).sorted().forEach(f -> System.out.println("wrote " + f));
            }
        } else if (args.length == 2 && args[0].equals("ponder")) {
            ModLoader.load();
            PonderIndex.registerAll();
            for (PonderIndex.StoryBoardEntry entry : PonderIndex.getStoryBoards(ResourceLocation.parse(args[1]))) {
                PonderScene scene = PonderScene.play(entry);
                System.out.println("== scene " + entry.schematicPath() + " (" + scene.getTicks() + " ticks, finished: " + scene.isFinished() + ")");
                scene.getSteps().forEach(step -> System.out.println("  " + step));
            }
        } else if (args.length == 0) {
            ModLoader.load();
            play();
        } else {
            System.out.println("usage: [data DIR | ponder ITEM_ID]");
        }
    }

    private static void play() {
        Minecraft.getInstance().level = LEVEL;
        LEVEL.addFreshEntity(PLAYER);
        PLAYER.setYRot(0); // looking south: placed seats face north

        // A double swing: two rope columns under planks, three seats between them
        for (int x : new int[]{0, 2}) {
            place("minecraft:oak_planks", x, 5);
            place("casualswing:thick_swing_rope", x, 4);
            place("casualswing:thick_swing_rope", x, 3);
        }
        for (int x = 0; x <= 2; x++) place("casualswing:backed_oak_swing_seat", x, 2);
        BaseSwingRopeBlockEntity master = report("double swing", new BlockPos(0, 4, 0));

        // A moon swing: one rope under planks over a moon seat
        place("minecraft:oak_planks", 6, 5);
        place("casualswing:fine_swing_rope", 6, 4);
        place("casualswing:sea_lantern_moon_swing_seat", 6, 2);
        report("moon swing", new BlockPos(6, 4, 0));

        // Sit on the middle seat and push with the forward key
        BlockPos seatPos = new BlockPos(1, 2, 0);
        LEVEL.getBlockState(seatPos).useWithoutItem(LEVEL, PLAYER, new BlockHitResult(Vec3.ZERO, Direction.UP, seatPos));
        Entity seat = PLAYER.getVehicle();
        System.out.println("sitting on " + BuiltInRegistries.ENTITY_TYPE.getKey(seat.getType()) + " at " + seat.position());
        PLAYER.zza = 1.0F;
        for (int i = 1; i <= 120; i++) {
            LEVEL.tick();
            if (i % 15 == 0) {
                System.out.printf("tick %d: amplitude %.2f, angle %.2f, rider at %s%n", LEVEL.getGameTime(),
                        master.currentAmplitude, master.getSwingAngleDegrees(1.0F), PLAYER.position());
            }
        }

        // One frame of the master rope's renderer
        BlockRenderDispatcher dispatcher = new BlockRenderDispatcher();
        Minecraft.getInstance().createBlockEntityRenderer(master, dispatcher)
                .render(master, 0.0F, new PoseStack(), new MultiBufferSource() {}, 0xF000F0, 0);
        for (BlockRenderDispatcher.Drawn drawn : dispatcher.drawn()) {
            Vector3f at = drawn.pose().getTranslation(new Vector3f());
            System.out.printf("drawn %s at (%.3f, %.3f, %.3f) from the master%n", drawn.state(), at.x, at.y, at.z);
        }

        // Leave the seat mid-swing
        PLAYER.stopRiding();
        System.out.println("left the seat at amplitude " + master.currentAmplitude + ": thrown with " + PLAYER.getDeltaMovement()
                + ", landed at " + PLAYER.position());
        for (int i = 0; i < 20; i++) LEVEL.tick();
        System.out.println("seat entity still there: " + !seat.isRemoved() + ", amplitude now " + master.currentAmplitude);

        // Break a rope: the swing comes apart
        LEVEL.destroyBlock(new BlockPos(2, 3, 0), false);
        System.out.println("rope broken: master still master: " + master.isFinalMaster() + ", parts " + master.getSwingParts().size()
                + ", middle seat " + LEVEL.getBlockState(seatPos));
    }

    private static void place(String item, int x, int y) {
        BlockPos pos = new BlockPos(x, y, 0);
        if (item.startsWith("minecraft:")) {
            LEVEL.setBlock(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse(item)).defaultBlockState(), 3);
        } else {
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)));
            ((BlockItem) stack.getItem()).place(new BlockPlaceContext(PLAYER, stack, pos));
        }
    }

    private static BaseSwingRopeBlockEntity report(String name, BlockPos rope) {
        BaseSwingRopeBlockEntity be = (BaseSwingRopeBlockEntity) LEVEL.getBlockEntity(rope);
        BaseSwingRopeBlockEntity master = be.getFinalMasterPos() == null ? be : (BaseSwingRopeBlockEntity) LEVEL.getBlockEntity(be.getFinalMasterPos());
        System.out.println(name + ": formed " + master.isFinalMaster() + " as " + master.swingType + ", master at " + master.getBlockPos()
                + ", " + master.getSwingParts().size() + " parts " + master.getSwingParts());
        return master;
    }
}
